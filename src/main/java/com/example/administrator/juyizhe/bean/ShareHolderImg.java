/*
 * Banner entry that pairs an id with an image URL. It is Serializable so ShareholderBannerFragment
 * can carry it in its argument Bundle.
 */
package com.example.administrator.juyizhe.bean;

import java.io.Serializable;

/**
 * 股东中心轮播图实体类
 */
public class ShareHolderImg implements Serializable {
    private int id;
    private String imgurl;

    public ShareHolderImg(int id, String imgurl) {
        this.id = id;
        this.imgurl = imgurl;
    }

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }
}

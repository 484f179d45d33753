/*
 * Shared constants for the shareholder screens: menu icons and labels, agreement page addresses,
 * extra keys for passing values between screens, the carousel page count, and the activities
 * opened from the menu. SHARE_IMG and SHARE_NAME hold nine entries each and pair up by index.
 * SHARE_ACTIVITY lists five classes, so only menu positions 0 to 4 have an activity here.
 */
package com.example.administrator.juyizhe.util;

import com.example.administrator.juyizhe.R;
import com.example.administrator.juyizhe.ShareMenu1Activity;
import com.example.administrator.juyizhe.ShareMenu2Activity;
import com.example.administrator.juyizhe.ShareMenu3Activity;
import com.example.administrator.juyizhe.ShareMenu4Activity;
import com.example.administrator.juyizhe.ShareMenu5Activity;

/**
 * 常量类
 */
public interface MyConstant {
    //主界面
    int[] SHARE_IMG = {R.drawable.shareholder_menu1, R.drawable.shareholder_menu2,
            R.drawable.shareholder_menu3, R.drawable.shareholder_menu4, R.drawable.shareholder_menu5,
            R.drawable.shareholder_menu6, R.drawable.shareholder_menu7, R.drawable.shareholder_menu8,
            R.drawable.shareholder_menu9};

    /**
     * Label i belongs with icon SHARE_IMG[i], e.g. index 0 pairs shareholder_menu1 with its first
     * label.
     */
    String[] SHARE_NAME = {"关注报表", "会员报表", "交易报表", "数据月报", "数据总报", "创收计划",
            "股权收益", "股权增持", "敬请关注"};
    //网址
    String Key_AGREEMENT = "agreement";
    String Key_FORGET = "forgetpwd";
    String URL_AGREEMENT_SH = "http://sh.vendor.example/Home/Info/sh.html";
    String URL_AGREEMENT_HHR = "http://sh.vendor.example/Home/Info/hhr.html";

    //普通界面传值
    String FRAGMENT_KEY = "position";
    String IMGID_KEY = "img";

    //轮播图主页数量
    int PAGER_COUNT = 10000;

    //股东功能菜单
    Class[] SHARE_ACTIVITY = {ShareMenu1Activity.class, ShareMenu2Activity.class, ShareMenu3Activity.class,
            ShareMenu4Activity.class, ShareMenu5Activity.class,};
}

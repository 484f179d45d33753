/*
 * Immutable figures for one month: the year and month as numbers, and the trading volume and
 * turnover as strings.
 */
package com.example.administrator.juyizhe.bean;

/**
 * 数据月报实体类
 */
public class MonRep {
    private int year;
    private int month;
    private String tradingvolume;//交易量
    private String turnover;//交易额

    public MonRep(int year, int month, String date, String ttrading, String tamount) {
        this.year = year;
        this.month = month;
        // The ttrading argument becomes the volume and tamount becomes the turnover.
        this.tradingvolume = ttrading;
        this.turnover = tamount;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getTradingvolume() {
        return tradingvolume;
    }

    public String getTurnover() {
        return turnover;
    }
}

/*
 * Hands out one lazily created instance. Like any OkHttpUtil, it uses the shared static client.
 */
package com.example.administrator.juyizhe.util;

import android.content.Context;

/**
 * OkHttpUtil 的单例形式
 */
public class OkHttpUtils extends OkHttpUtil {
    private static OkHttpUtils instance;

    public static OkHttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }
}

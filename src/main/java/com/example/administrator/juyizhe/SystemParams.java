/*
 * Holds app-wide settings in the private preferences file "juyizhe". getInstance returns null
 * until init has run once, so init must come first. Keys never written read as false or 0.
 */
package com.example.administrator.juyizhe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置（自动登录、记住密码、账号类型），保存在 SharedPreferences 中
 */
public class SystemParams {
    private static SystemParams instance;
    private SharedPreferences sharedPreferences;

    private SystemParams(Context context) {
        sharedPreferences = context.getSharedPreferences("juyizhe", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps only the application context, so the singleton never holds an Activity.
        instance = new SystemParams(context.getApplicationContext());
    }

    public static SystemParams getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}

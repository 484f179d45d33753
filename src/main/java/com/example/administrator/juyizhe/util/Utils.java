/*
 * Saves the logged-in User as JSON text under one key in the private preferences file "user", and
 * rebuilds it on read. getUser returns null when nothing was saved, or when the saved text cannot
 * be turned back into a User.
 */
package com.example.administrator.juyizhe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.administrator.juyizhe.bean.User;

import org.json.JSONObject;

/**
 * 保存和读取登录用户
 */
public class Utils {
    private static final String PREFS_USER = "user";
    private static final String KEY_USER = "user";

    public static void saveUser(Context context, User user) throws Exception {
        // apply makes the value visible to reads in this process at once and writes it to disk
        // later.
        prefs(context).edit().putString(KEY_USER, user.toJSON().toString()).apply();
    }

    public static User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return new User(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }
}

/*
 * Tints the status bar with the primary colour. Below Lollipop it does nothing, because
 * setStatusBarColor only exists from API 21.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏着色
 */
public class SystemBar {

    public static void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }
}

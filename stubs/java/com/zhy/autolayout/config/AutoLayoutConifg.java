/*
 * Stand-in for AutoLayout's AutoLayoutConifg (com.zhy:autolayout is served by no registry).
 * Only the members the app calls, and the scale that AutoUtils needs: sizes in a layout are
 * given in pixels of a 720 px wide design and scaled to the screen's width.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg instance = new AutoLayoutConifg();
    private static final int DESIGN_WIDTH = 720;
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return instance;
    }

    /** Measure the whole device screen rather than the app's window. */
    public void useDeviceSize() {
        useDeviceSize = true;
    }

    public float getScale(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (useDeviceSize) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics.widthPixels / (float) DESIGN_WIDTH;
    }
}

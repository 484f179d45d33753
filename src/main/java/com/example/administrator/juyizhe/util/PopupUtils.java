/*
 * Shows a bottom popup with take-photo, pick-from-album and cancel buttons and reports the choice
 * through a listener. popupTel inflates the layout, shows the window along the bottom, and dims
 * the activity to half alpha. The dismiss listener restores full alpha however the window closes.
 * Each button calls its listener method if one is set and then dismisses.
 */
package com.example.administrator.juyizhe.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.administrator.juyizhe.R;

/**
 * PopupWindow工具类
 */
public class PopupUtils {
    /**
     * Static, so the last listener set applies to every popup shown afterwards and stays
     * referenced until replaced.
     */
    private static onPopupListener listener;

    /**
     * 弹出拍照、相册选择的窗体
     */
    public static void popupTel(LayoutInflater inflater, View view, final Activity activity
    ) {
        // Inflated with no parent, so the size comes from the PopupWindow constructor below: full
        // width, content height.
        final View item_popup = inflater.inflate(R.layout.activity_photo, null);
        final PopupWindow popupWindow = new PopupWindow(item_popup, ViewGroup.
                LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(false);/*******取消焦点********/
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dimming happens after showing; 0.5 halves the activity window's alpha until onDismiss
        // sets it back to 1.
        backgroundAlpha(0.5f, activity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f, activity);
            }
        });

        item_popup.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                // The listener runs before dismiss, so the activity is still dimmed while it
                // handles the choice.
                popupWindow.dismiss();
            }
        });

        // onImg is the take-photo choice; onOther below is the album choice.
        item_popup.findViewById(R.id.takePhotoBtn).setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImg();
                }
                popupWindow.dismiss();
            }
        });
        item_popup.findViewById(R.id.pickPhotoBtn).setOnClickListener(new View.OnClickListener() {//相册选择
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOther();
                }
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 背景变暗
     */
    private static void backgroundAlpha(float bgAlpha, Activity activity) {
        // Changes the alpha of the whole activity window behind the popup, from 0 (transparent) to
        // 1 (opaque).
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * An instance method writing the static field, so setting it on any PopupUtils object changes
     * the listener used by every popupTel call.
     */
    public void setOnPopupListener(onPopupListener l) {
        listener = l;
    }

    public interface onPopupListener {
        void onImg();

        void onOther();

        void cancel();
    }
}

/*
 * Tells whether the system download-manager package is enabled, and can send the user to that
 * package's settings screen to enable it. One instance is kept and rebuilt whenever the caller's
 * application context differs from the one it holds.
 */
package com.example.administrator.juyizhe.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统下载管理器是否可用
 */
public class DownLoadUtils {
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";
    private static DownLoadUtils instance;
    private Context context;

    private DownLoadUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownLoadUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /**
     * 下载管理器已安装且未被停用
     */
    public boolean canDownload() {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            // DEFAULT and ENABLED pass. The three disabled states, including disabled until used,
            // report false.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // getApplicationEnabledSetting throws this when the package is not installed, which
            // counts as unavailable.
            return false;
        }
    }

    /**
     * 打开下载管理器的设置页，让用户启用它
     */
    public void skipToDownloadManager() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

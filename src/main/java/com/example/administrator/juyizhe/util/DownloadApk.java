/*
 * Downloads the update package through the system DownloadManager to juyizhe.apk in the app's
 * external Downloads folder, then opens the installer once that download completes. All state is
 * static and shared: the receiver, the context it is registered on, and the pending download id.
 * registerBroadcast must come before downloadApk, or the completion broadcast goes unheard. On
 * completion the receiver clears the id, starts the install and unregisters itself.
 * unregisterBroadcast does nothing while a download is still pending.
 */
package com.example.administrator.juyizhe.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 用系统下载管理器下载新版安装包，下载完成后打开安装界面
 */
public class DownloadApk {
    private static final String APK_NAME = "juyizhe.apk";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static BroadcastReceiver receiver;
    private static Context registeredOn;
    /**
     * -1 means no download is pending. It is also the fallback when a broadcast carries no id.
     */
    private static long downloadId = -1;

    public static void registerBroadcast(Context context) {
        // 注册在 Application 上：更新对话框关闭后下载仍在进行
        Context application = context.getApplicationContext();
        // Returns early when a receiver is already registered on this application, so repeated
        // calls do not register twice.
        if (receiver != null && registeredOn == application) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completions of other downloads are ignored.
                if (id != -1 && id == downloadId) {
                    // Cleared before calling unregisterBroadcast, which only unregisters once no
                    // download is pending.
                    downloadId = -1;
                    installApk(context, id);
                    unregisterBroadcast(context);
                }
            }
        };
        registeredOn = application;
        application.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 下载进行中时保留监听，等下载完成后再注销
     */
    public static void unregisterBroadcast(Context context) {
        if (receiver != null && downloadId == -1) {
            registeredOn.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Deletes the package file at the fixed path, if there is one.
     */
    public static void removeFile(Context context) {
        File apk = apkFile(context);
        if (apk.exists()) {
            apk.delete();
        }
    }

    public static void downloadApk(Context context, String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The fixed file name means every download writes to the same path.
        request.setDestinationUri(Uri.fromFile(apkFile(context)));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The saved id is what lets the receiver recognise this download. A second call replaces
        // it, so only the latest download triggers an install.
        downloadId = downloadManager.enqueue(request);
    }

    private static void installApk(Context context, long id) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // getUriForDownloadedFile returns null when the download did not succeed. In that case the
        // local file path is used instead.
        Uri uri = downloadManager.getUriForDownloadedFile(id);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri != null ? uri : Uri.fromFile(apkFile(context)), APK_TYPE);
        // READ_URI_PERMISSION lets the installer open a content URI owned by DownloadManager.
        // NEW_TASK is needed because the context may not be an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }

    private static File apkFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
    }
}

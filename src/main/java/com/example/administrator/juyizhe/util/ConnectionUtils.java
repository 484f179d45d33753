/*
 * Reports whether the device has a usable network, and of which kind, from ConnectivityManager's
 * active network. isConnected is the base check: no active network, or one that is not available,
 * gives false. isWIFI and isMobile call it first and only then read the active network's type,
 * comparing it with TYPE_WIFI or TYPE_MOBILE. Any other type, or no usable network, gives false.
 */
package com.example.administrator.juyizhe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接方式
 */
public class ConnectionUtils {

    /**
     * WIFI连接，判断当前网络是否有效，并且是WIFI网络
     *
     * @param context 上下文环境
     */
    public static boolean isWIFI(Context context) {
        if (isConnected(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // This dereference relies on isConnected having just found a non-null active network.
            int netType = connectivityManager.getActiveNetworkInfo().getType();
            if (ConnectivityManager.TYPE_WIFI == netType) {
                return true;
            }
        }
        return false;
    }


    /**
     * 移动数据连接，判断当前网络是否有效，并且是移动数据网络
     *
     * @param context 上下文环境
     */
    public static boolean isMobile(Context context) {
        if (isConnected(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            int netType = connectivityManager.getActiveNetworkInfo().getType();
            if (ConnectivityManager.TYPE_MOBILE == netType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前网络是否连接并且有效的
     *
     * @param context 上下文环境
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the system returns null, which counts as not connected.
        if (null == networkInfo) {
            return false;
        } else {
            // The result is isAvailable, whether connectivity is possible, not
            // NetworkInfo.isConnected.
            return networkInfo.isAvailable();
        }
    }

}

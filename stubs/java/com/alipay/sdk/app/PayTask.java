/*
 * Stand-in for the Alipay SDK's PayTask (a billing service; the served SDK lacks the called
 * h5Pay(String, boolean)). It finds order info only in an Alipay pay link, and a pay attempt
 * always answers unpaid: the user cancelled (6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The order info of an Alipay pay link (its query), or null for any other link. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host != null && (host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return uri.getEncodedQuery();
        }
        return null;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("6001", "");
    }
}

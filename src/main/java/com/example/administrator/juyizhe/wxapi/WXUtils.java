/*
 * Pays through WeChat Pay in two steps. PlaceOrder posts a signed XML unified-order request. When
 * the reply holds a prepay_id, pay builds a signed PayReq and hands it to the WeChat app through
 * IWXAPI. Both steps sign the same way: parameters sorted by name, joined as key=value&, followed
 * by key= and the merchant key, then MD5 in uppercase hex. Order details come from the constructor
 * and each step makes a fresh nonce. Failures are only logged, and the payment result arrives
 * later in WXPayEntryActivity.
 */
package com.example.administrator.juyizhe.wxapi;

import android.app.Activity;
import android.util.Log;

import com.example.administrator.juyizhe.util.MD5Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付：向微信支付统一下单取得预支付单号，再通过微信发起支付
 */
public class WXUtils {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";
    private static final String NOTIFY_URL = "YOUR_WECHAT_NOTIFY_URL";
    private static final String ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to APP_ID. pay sends its request through it.
     */
    private IWXAPI api;
    private String attach;
    private String outTradeNo;
    private String totalFee;
    private String body;

    public WXUtils(Activity activity, String attach, String outTradeNo, String totalFee, String body) {
        this.api = WXAPIFactory.createWXAPI(activity, APP_ID);
        this.attach = attach;
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
        this.body = body;
    }

    /**
     * 统一下单
     */
    public void PlaceOrder() {
        // TreeMap keeps keys in ascending order, which both the signature and the XML element
        // order rely on.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", APP_ID);
        params.put("mch_id", MCH_ID);
        params.put("nonce_str", nonce());
        params.put("body", body);
        params.put("attach", attach);
        params.put("out_trade_no", outTradeNo);
        // total_fee is sent exactly as given. WeChat Pay reads it as an integer amount in fen.
        params.put("total_fee", totalFee);
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", NOTIFY_URL);
        params.put("trade_type", "APP");
        // The signature is computed before it is inserted, so it does not sign itself. It then
        // takes its sorted place among the XML elements.
        params.put("sign", sign(params));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // CDATA lets values hold characters such as < and & unescaped. A body of "A&B" is sent
            // as <body><![CDATA[A&B]]></body>.
            xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                    .append("]]></").append(entry.getKey()).append('>');
        }
        xml.append("</xml>");
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml.toString());
        client.newCall(new Request.Builder().url(ORDER_URL).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("微信下单", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, and pay is called from here as well.
                String data = response.body().string();
                String prepayId = xmlValue(data, "prepay_id");
                // A reply without prepay_id, such as an error reply, is logged in full and the
                // payment stops.
                if (prepayId == null) {
                    Log.e("微信下单", data);
                    return;
                }
                pay(prepayId);
            }
        });
    }

    /**
     * 通过微信发起支付
     */
    private void pay(String prepayId) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = prepayId;
        // "Sign=WXPay" is the fixed package value that WeChat app payments use.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // Timestamp in whole seconds. For example, 1234567890123 ms becomes "1234567890".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // This signature uses these six lowercase names, which differ from PayReq's field names.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("package", req.packageValue);
        params.put("noncestr", req.nonceStr);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params);
        api.sendReq(req);
    }

    /**
     * 参数按名称排序拼接，加上商户密钥后取 MD5 大写
     */
    private static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        // For example, {a=1, b=2} with merchant key K is signed as the uppercase MD5 of
        // "a=1&b=2&key=K". A null value appears as the text null.
        return MD5Utils.getMD5Str(sb.toString()).toUpperCase();
    }

    private static String nonce() {
        // A random UUID without hyphens gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String xmlValue(String xml, String tag) {
        // Finds the first <tag>…</tag> non-greedily, with the CDATA markers optional.
        // "<prepay_id><![CDATA[wx1]]></prepay_id>" and "<prepay_id>wx1</prepay_id>" both yield
        // "wx1". A missing tag gives null.
        Matcher matcher = Pattern.compile("<" + tag + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + tag + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }
}

/*
 * Sends GET requests and form POSTs through one static OkHttpClient and reports back to an
 * HttpCallback on the main thread. The body is read as text on OkHttp's background thread. A
 * Handler on the main looper then calls onSuccess for 2xx codes, or onError with the code and body
 * otherwise. Network failures reach onError with the exception text. Subclasses must implement
 * onSuccess; onError only logs unless overridden.
 */
package com.example.administrator.juyizhe.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具类，回调在主线程执行
 */
public class OkHttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public void get(String url, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public void post(String url, Map<String, Object> form, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : form.entrySet()) {
            // String.valueOf turns each value into text, so the number 5 is sent as "5" and a null
            // value as "null".
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final HttpCallback callback) {
        // Main-looper handler, so callbacks may update views.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read here because string() blocks on I/O and must stay off the main thread. It
                // also closes the body.
                final String data = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(data);
                        } else {
                            // For example, a 404 with body "not found" gives "404 not found".
                            callback.onError(response.code() + " " + data);
                        }
                    }
                });
            }
        });
    }

    public static abstract class HttpCallback {
        public abstract void onSuccess(String data);

        public void onError(String msg) {
            Log.e("OkHttpUtil", msg);
        }
    }
}

/*
 * Online customer-service screen. It loads the URL passed in the "url" extra into a WebView with
 * JavaScript and DOM storage enabled, and the back icon closes the screen.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 在线客服页面
 */
public class WangyuqiyuActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangyuqiyu);
        SystemBar.initSystemBar(this);
        WebView wv = (WebView) findViewById(R.id.wv_wangyuqiyu);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.iv_wangyuqiyu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

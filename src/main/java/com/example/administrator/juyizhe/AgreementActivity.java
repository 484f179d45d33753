/*
 * Shows an agreement page in a WebView. onCreate reads an account-type extra, then initView wires
 * the back button, turns on JavaScript, zoom and DOM storage, and loads one of two fixed pages.
 * While a page loads, a placeholder layout takes the WebView's place until progress reaches 100.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.example.administrator.juyizhe.util.MyConstant;
import com.zhy.autolayout.AutoLayoutActivity;

public class AgreementActivity extends AutoLayoutActivity {

    private WebView wv;
    /**
     * Read from the intent under MyConstant.Key_AGREEMENT and defaults to 0 when the extra is
     * absent, which selects the first page.
     */
    private int accounttype;
    private RelativeLayout rela_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        SystemBar.initSystemBar(this);
        accounttype = getIntent().getIntExtra(MyConstant.Key_AGREEMENT,0);
        initView();
    }
    private void initView() {
        rela_agreement = (RelativeLayout) findViewById(R.id.rela_agreement);
        wv = (WebView) findViewById(R.id.wv_agreement);
        findViewById(R.id.iv_agreement_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // Loading the link in the same view and returning true keeps every navigation inside this
        // WebView.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the page is hidden and the placeholder shown; at 100 they swap, so the
                // WebView only appears once a load finishes.
                if (newProgress < 100){
                    rela_agreement.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                }else {
                    rela_agreement.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any value other than 0 loads the second page, e.g. both 1 and -1 give the second URL.
        if (accounttype==0){
            wv.loadUrl("http://sh.mall.example/Home/Info/sh.html");
        }else {
            wv.loadUrl("http://sh.mall.example/Home/Info/hhr.html");
        }

    }
}

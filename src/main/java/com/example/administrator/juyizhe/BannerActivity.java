/*
 * Shows an article in a WebView. onCreate reads an image id and runs initView before initData,
 * because the request callback in initData loads into wv. initData asks the article API for that
 * id and loads the articleurl from the reply's data object. As on the agreement screen, a
 * placeholder layout covers the WebView until load progress reaches 100.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.administrator.juyizhe.util.MyConstant;
import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONObject;

public class BannerActivity extends AutoLayoutActivity {
    private WebView wv;
    /**
     * Intent extra under MyConstant.IMGID_KEY, 0 when missing. It is appended to the request URL
     * as is, e.g. 7 gives ...&id=7.
     */
    private int imgId;
    private RelativeLayout rela_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        SystemBar.initSystemBar(this);
        imgId = getIntent().getIntExtra(MyConstant.IMGID_KEY, 0);
        initView();
        initData();
    }

    private void initData() {
        String url = "http://api.mall.example/?tags=getarticle&id=" +imgId;
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Any parse failure, including a reply without a data object or an articleurl,
                // lands in the catch and shows a failure toast, and nothing is loaded.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    if (dataJson!=null){
                        String articleurl = dataJson.getString("articleurl");
                        wv.loadUrl(articleurl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BannerActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        rela_banner = (RelativeLayout) findViewById(R.id.rela_banner);
        wv = (WebView) findViewById(R.id.wv_banner);
        findViewById(R.id.img_banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // Keeps every followed link inside this WebView by loading it here and returning true.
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
                // Below 100 the placeholder is shown and the page hidden; at 100 they swap back.
                if (newProgress<100){
                    rela_banner.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                }else {
                    rela_banner.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

/*
 * Runs a login flow in a WebView opened from a URL extra. Account-login links stay in this view.
 * Member or goods links go back to the caller as result 1 and close this screen, and links to the
 * support host open WangyuqiyuActivity. Load errors swap the WebView for an error text, and the
 * back image closes the screen and destroys the WebView.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLayoutActivity;

public class LoginActivity extends AutoLayoutActivity {

    private WebView wv;
    private ImageView bk;
    private TextView error_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SystemBar.initSystemBar(this);
        error_show = (TextView) findViewById(R.id.error_show);
        wv = (WebView) findViewById(R.id.wv_login);
        bk = (ImageView) findViewById(R.id.breaktohome);
        // HomeActivity passes the account-login link it intercepted under this key.
        String url = getIntent().getStringExtra("url");
        wv.getSettings().setJavaScriptEnabled(true);//开启js
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        // These settings exist only from the API levels checked, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wv.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // LOAD_NO_CACHE is set only on KitKat and above; older devices keep the default cache
            // mode.
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        wv.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                wv.setVisibility(View.GONE);
                error_show.setVisibility(View.VISIBLE);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                Log.e("csm", url);

                // 登录页链接在当前 WebView 中加载
                if (url.contains("&do=mobile&r=account.login&")){
                    wv.loadUrl(url);
                }

                // Either marker sends the link back, e.g. a URL containing do=mobile&r=goods
                // returns to HomeActivity, which loads it in its own WebView.
                if ((url.contains("do=mobile&r=member")) || (url.contains("do=mobile&r=goods"))) {
                    view.stopLoading();
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.putExtra("url", url);
                    setResult(1, intent);
                    finish();
                    // Destroyed after finish so the page stops running; any failure is only
                    // logged.
                    if (wv != null) {
                        try {
                            wv.destroy();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    handled = true;
                } else if (url.contains("https://kf.mall.example")) {
                    view.stopLoading();
                    Intent intent = new Intent(LoginActivity.this,WangyuqiyuActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    handled= true;
                }
                // False lets the WebView load every link not handled above.
                return handled;
            }
        });
        wv.loadUrl(url);


        // The back image closes the screen and destroys the WebView the same way the return branch
        // does.
        bk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                if (wv != null) {
                    try {
                        wv.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}

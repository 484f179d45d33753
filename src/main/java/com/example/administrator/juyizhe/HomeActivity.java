/*
 * Hosts the main shop page in a WebView and sends special links out of it to native screens and
 * payment flows. onCreate fetches the latest version info, builds the WebView, starts LogoActivity
 * for result 123456, then loads the home URL. When LogoActivity returns, onActivityResult compares
 * versions and may open UpdateDialog. onStart reruns AutoLogin, whose asynchronous reply sets
 * isLogin, and shouldOverrideUrlLoading later reads it to choose between the shareholder screen
 * and partner login. Page file uploads go through one image chooser, with the pending callback
 * held in uploadMessage or uploadMessageAboveL until onActivityResult answers it.
 */
package com.example.administrator.juyizhe;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.bean.Version;
import com.example.administrator.juyizhe.util.HomePresenter;
import com.example.administrator.juyizhe.util.MD5Utils;
import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.example.administrator.juyizhe.util.Utils;
import com.example.administrator.juyizhe.wxapi.WXPayEntryActivity;
import com.example.administrator.juyizhe.wxapi.WXUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity implements HomeView, WXPayEntryActivity.WxPayListener {
    private WebView wv;
    /**
     * Custom user agent sent with page requests; it ends with an extra token after the usual
     * browser identifiers.
     */
    private String UA = "Mozilla/5.0 (Linux; Android 5.0.2; vivo X5M L Build/LRX22G) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/37.0.0.0 Mobile Safari/537.36/ abcapp";
    /**
     * Home page. onBackPressed compares the current URL with this exact string, so changing it
     * changes when back leaves the app.
     */
    private String url = "http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&winzoom=1&pageposition=frontpage&mall.example";
    private HomePresenter homePresenter;
    private Version newVersion;
    /**
     * Request code used both to launch the image chooser and to pick its branch in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending callback from the older openFileChooser variants, set to null once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, answered with an array in onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set to 1 when an auto-login reply reports login. It stays 0 until a reply arrives, and a
     * failed parse leaves the previous value.
     */
    private int isLogin;
    private boolean isAutoLogin;
    private SystemParams sharedPreferences;
    private ProgressBar pbProgress;
    private TextView error_show;
    private User user;

    @Override
    protected void onStart() {
        super.onStart();
        AutoLogin();
    }

    /**
     * 自动登录
     */
    private void AutoLogin() {
        // Runs on every onStart, so each return to this screen repeats the login request and
        // refreshes the flags the link router reads later.
        sharedPreferences = SystemParams.getInstance();
        isAutoLogin = sharedPreferences.getBoolean("isAutoLogin");
        int accounttype = sharedPreferences.getInt("accounttype");
        user = Utils.getUser(this);
        if (user != null) {
            String userName = user.getUserName();
            String userPwd = user.getUserPwd();

            // A request is sent only when auto-login is on and the stored name is non-empty.
            if (!"".equals(userName) && isAutoLogin == true) {
                Map<String, Object> map = new HashMap<>();
                map.put("username", userName);
                map.put("password", MD5Utils.getMD5Str(MD5Utils.secret(userPwd)));
                map.put("tags", "login");
                map.put("ismd5pwd", 1);
                map.put("accounttype", accounttype);
                String Loginurl = "https://api.mall.example/?tags=login";
                new OkHttpUtil().post(Loginurl, map, new OkHttpUtil.HttpCallback() {
                    public void onSuccess(String data) {
                        try {
                            Log.e("登录", data + "");
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            // A reply without data or login throws into the catch, so isLogin
                            // keeps its previous value.
                            isLogin = dataJson.getInt("login");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SystemBar.initSystemBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        homePresenter = new HomePresenter(this);
        // Hands this activity to setWxPayListener so that wxPaySuccess can be called back.
        WXPayEntryActivity wxPayEntryActivity = new WXPayEntryActivity();
        wxPayEntryActivity.setWxPayListener(this);//开启支付监听
        // Fired before LogoActivity starts. The version check in onActivityResult reads
        // newVersion, which this request fills in.
        getNewversion();
        initView();
        Intent intent = new Intent(this, LogoActivity.class);
        // The version check runs only when this request returns under code 123456.
        startActivityForResult(intent, 123456);
        wv.loadUrl(url);
    }

    private void initView() {
        pbProgress = (ProgressBar) findViewById(R.id.myProgressBar);
        wv = (WebView) findViewById(R.id.juyizhe_home);
        error_show = (TextView) findViewById(R.id.error_show); // 设置错误页面
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存
        wv.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setUserAgentString(UA);    //设置 UserAgent
    }

    public void getNewversion() {
        String url = "http://mall.example/downfiles/api.php?type=android";
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonData = jsonObject.getJSONObject("data");

                    String newVerName = jsonData.getString("version");
                    String downurl = jsonData.getString("url");
                    String size = jsonData.getString("size");
                    newVersion = new Version();
                    newVersion.setVersion(newVerName);
                    newVersion.setUrl(downurl);
                    newVersion.setSize(size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when LogoActivity returns, whatever its result code.
        if (requestCode == 123456) {
            Version myVersion = homePresenter.getMyversionName(this);
            // Compares the installed version from HomePresenter with the one fetched in
            // getNewversion. A true result opens UpdateDialog with the download URL, both version
            // names and the size.
            boolean hasUpdate = myVersion.isUpdate(newVersion, myVersion);
            if (hasUpdate) {
                Intent i = new Intent(this, UpdateDialog.class);
                i.putExtra("url", newVersion.getUrl());
                i.putExtra("myerName", myVersion.getVersion());
                i.putExtra("newVerName", newVersion.getVersion());
                i.putExtra("size", newVersion.getSize());
                startActivity(i);
            }
        }
        // LoginActivity returns code 1 with a member or goods link, which is loaded here.
        if (requestCode == 1 && resultCode == 1) {   // 登录页返回的会员、商品链接
            wv.loadUrl(data.getStringExtra("url"));
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback there is nothing to answer, so the result is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled or empty pick gives null, e.g. backing out of the chooser answers the
            // page with null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // When both callbacks are set, only the array callback is answered here.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive in ClipData, e.g. three images give an array of three
                // URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string replaces any ClipData array, so when both are present the
                // page gets only that one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so the next chooser launch starts with no pending callback.
        uploadMessageAboveL = null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history, except on the exact home URL, where it leaves the
        // activity even if history exists. With no history it also leaves.
        if (wv.canGoBack()) {
            String url = wv.getUrl();
            if (url.equals(this.url)) {
                super.onBackPressed();
            } else {
                wv.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 微信支付成功后返回需要的地址
     */
    @Override
    public void wxPaySuccess() {
        // Opens the order list page with status=1 once a WeChat payment reports success.
        wv.loadUrl("http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=1");
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden, and no branch here makes it visible again for later loads.
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // 旧版 WebView 调用的隐藏回调，公开 SDK 中没有，不能加 @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            // Each variant stores its callback and opens the shared image chooser; the answer
            // comes through onActivityResult.
            uploadMessage = uploadMsg;
            openImageChooserActivity();

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this app will answer filePathCallback, which
            // onActivityResultAboveL does.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    /**
     * Offers any openable image; the pick returns under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String fullUrl) {      //复写

            Log.e("url", fullUrl);
            // For a partner link: with auto-login on and isLogin 1, ShareholderActivity opens.
            // With auto-login on but isLogin not 1, partner login opens and auto-login and
            // remember are switched off. With auto-login off, partner login opens.
            if (fullUrl.contains("juapp=app")) {
                view.stopLoading();
                if (isAutoLogin) {
                    if (isLogin == 1) {
                        startActivity(new Intent(HomeActivity.this, ShareholderActivity.class));
                    } else {
                        Intent intent = new Intent(HomeActivity.this, LoginToPartnerActivity.class);
                        startActivityForResult(intent, 654322);
                        if (user != null) {
                            // Blanks the password only on the user object held here; no save call
                            // follows in this method.
                            user.setUserPwd("");
                        }
                        sharedPreferences.setBoolean("isAutoLogin", false);
                        sharedPreferences.setBoolean("isRemember", false);
                    }
                } else {
                    Intent intent = new Intent(HomeActivity.this, LoginToPartnerActivity.class);
                    startActivityForResult(intent, 654321);
                }

            } else if (fullUrl.contains("&r=account.login&")) {
                // An account-login link opens LoginActivity for result 1 with the full URL, and
                // onActivityResult loads the link it returns.
                view.stopLoading();
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                intent.putExtra("url", fullUrl);
                startActivityForResult(intent, 1);

            } else if (fullUrl.contains("http://p.qiao.baidu.com/")) {
                // Links to this host leave the WebView and go to whatever app handles ACTION_VIEW.
                view.stopLoading();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(fullUrl);
                intent.setData(content_url);
                startActivity(intent);
            } else if (fullUrl.contains("weichatorder.php")) {
                view.stopLoading();
                // Parses the query string by hand, e.g.
                // ...weichatorder.php?total_fee=12.50&attach=a&out_trade_no=9 gives total_fee
                // 12.50, attach a and out_trade_no 9. A pair with no '=' maps to an empty string.
                int i = fullUrl.indexOf("?");
                String subUrl = fullUrl.substring(i + 1, fullUrl.length());
                String[] params = subUrl.split("&");
                Map<String, String> map = new HashMap<String, String>();
                for (int p = 0; p < params.length; p++) {
                    String[] pair = params[p].split("=");
                    map.put(pair[0], pair.length < 2 ? "" : pair[1]);
                }
                String total_number = map.get("total_fee");
                // Dropping the dot turns 12.50 into 1250, the amount passed to WXUtils as
                // total_number.
                total_number = total_number.replace(".", "");
                String trade_data = map.get("attach");
                String trade_id = map.get("out_trade_no");
                WXUtils wxUtils = new WXUtils(HomeActivity.this, trade_data, trade_id, total_number, "商城订单");
                wxUtils.PlaceOrder();
                // The page reloads right after the order is placed, without waiting for the
                // payment outcome.
                view.reload();
            } else {
                view.loadUrl(fullUrl);
                // Every other link loads here, and PayTask checks whether it holds H5 payment
                // order info. Non-empty info stops that load and pays through the SDK instead.
                final PayTask task = new PayTask(HomeActivity.this);
                String orderInfo = task.fetchOrderInfoFromH5PayUrl(fullUrl);
                if (!TextUtils.isEmpty(orderInfo)) {
                    view.stopLoading();
                    // h5Pay runs on a worker thread, and each WebView call from it is posted back
                    // with runOnUiThread, since WebView must be used on the UI thread.
                    new Thread(new Runnable() {
                        public void run() {
                            final H5PayResultModel result = task.h5Pay(orderInfo, false);
                            // A non-empty return URL from the payment is loaded in the page.
                            if (!TextUtils.isEmpty(result.getReturnUrl())) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        view.loadUrl(result.getReturnUrl());
                                    }
                                });
                            }
                            String resultCode = result.getResultCode();
                            // Result code 6001 reloads the current page instead.
                            if ("6001".equals(resultCode)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        view.reload();
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    view.loadUrl(fullUrl);
                }

            }
            // Always true, so the WebView never loads links itself; each branch above decides what
            // happens.
            return true;
        }

        /**
         * Any load error hides the WebView and shows the error text; nothing here shows the
         * WebView again.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            wv.setVisibility(View.GONE);
            error_show.setVisibility(View.VISIBLE);
        }

        /**
         * 证书错误时停止加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}

/*
 * Runs the shop app through Robolectric from launch onward: MainActivity hands over to
 * HomeActivity, which shows the shop front in a WebView and opens the LogoActivity splash.
 * startShop does that hand-over and leaves the splash intent in logo and the shop WebView in wv,
 * which the other steps and WXPayEntryActivity act on, so it must run before either field is used.
 * The tests feed the WebView's clients progress, errors, file choices and links, and check which
 * screen or request each one leads to, including the update download, auto login, WeChat pay
 * results and the web login handing a page back. StubBackend answers the network calls.
 */
package com.example.administrator.juyizhe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.bean.Version;
import com.example.administrator.juyizhe.util.HomePresenter;
import com.example.administrator.juyizhe.util.Utils;
import com.example.administrator.juyizhe.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Start, splash and update, shop page and links, auto login, WeChat pay, web login, customer service. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Front page that HomeActivity loads at start and that the back key treats as the last page.
     */
    private static final String SHOP = "http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&winzoom=1&pageposition=frontpage&mall.example";
    /**
     * Member page that the web login hands back to HomeActivity.
     */
    private static final String MEMBER = "http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member";
    /**
     * Login page, which HomeActivity hands off to LoginActivity instead of loading it itself.
     */
    private static final String WEB_LOGIN = "http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=account.login&back=1";
    private Application app;
    /**
     * Splash intent that HomeActivity started, kept so a result can be delivered against it later.
     */
    private Intent logo;
    private WebView wv;

    @Before
    public void setUp() throws Exception {
        // Started before any screen so that the version check and login requests sent during setup
        // are answered.
        StubBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private HomeActivity startShop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main looper is run before reading the next launch, so anything MainActivity posted
        // at start-up has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default given here is true, so the assertion holds only if HomeActivity is sent
        // "isUpdate" false.
        assertFalse(home.getBooleanExtra("isUpdate", true));
        assertTrue(main.isFinishing());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // HomeActivity opens the splash as soon as it is set up.
        logo = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
        wv = (WebView) activity.findViewById(R.id.juyizhe_home);
        return activity;
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensTheShop() {
        startShop();
        assertEquals(SHOP, shadowOf(wv).getLastLoadedUrl());
        // Prints the loaded address so a console run shows the app came up.
        System.out.println("The app came up: HomeActivity shows " + shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void splashReturnOpensTheUpdateDialogForANewerVersion() throws Exception {
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Three seconds of main-looper time is enough for the splash to close itself.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());

        HomeActivity home = startShop();
        StubBackend.awaitHttp();
        // The update dialog opens only once the splash result comes back; awaitHttp first lets the
        // version reply arrive so 2.0 can be compared with the installed 1.0.
        shadowOf(home).receiveResult(logo, Activity.RESULT_CANCELED, null);
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), update.getComponent().getClassName());
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, update).setup().get();
        // The texts read "current version 1.0" and "latest version 2.0, size 20M".
        assertEquals("当前版本1.0", ((TextView) dialog.findViewById(R.id.myvercod)).getText().toString());
        assertEquals("最新版本2.0   大小20M", ((TextView) dialog.findViewById(R.id.newvercod)).getText().toString());
        assertEquals("http://mall.example/downfiles/app-release.apk", update.getStringExtra("url"));

        // The returned Version is read only after awaitHttp has let the request finish.
        Version server = new HomePresenter(home).getNewversion(home);
        StubBackend.awaitHttp();
        assertEquals("2.0", server.getVersion());
    }

    @Test
    public void updateQueuesTheDownloadAndInstallsIt() {
        Intent update = new Intent(app, UpdateDialog.class).putExtra("url", "http://mall.example/downfiles/app-release.apk");
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, update).setup().get();
        dialog.findViewById(R.id.update).performClick();
        // no download manager: its settings open
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(dialog.isFinishing());

        // Installing a package named like the system downloads provider makes the next click queue
        // a download instead of opening settings.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(app.getPackageManager()).installPackage(downloads);
        ActivityController<UpdateDialog> closing = Robolectric.buildActivity(UpdateDialog.class, update).setup();
        closing.get().findViewById(R.id.update).performClick();
        closing.destroy();   // the dialog closes while the download runs
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request only: the first click, made without that package, queued nothing.
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor download = manager.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals("http://mall.example/downfiles/app-release.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The download id from the cursor is what the completion broadcast must carry for the
        // install to start.
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));

        // The broadcast arrives after the dialog was destroyed, so whatever listens for it
        // outlives the dialog; idling delivers it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install is a view intent with the Android package MIME type, started through the
        // application.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void shopPageShowsProgressErrorsHistoryAndChosenFiles() {
        HomeActivity home = startShop();
        WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
        ProgressBar bar = (ProgressBar) home.findViewById(R.id.myProgressBar);
        // The bar follows the page's progress and disappears at 100.
        chrome.onProgressChanged(wv, 40);
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());

        final Uri[][] chosen = new Uri[1][];
        // The file-chooser callback is kept until the activity result arrives, then gets an array
        // holding the chosen Uri.
        chrome.onShowFileChooser(wv, value -> chosen[0] = value, null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, chosen[0]);

        // Back steps back in the WebView while any page other than SHOP is showing; on SHOP it
        // finishes the activity even though the WebView could still go back.
        shadowOf(wv).setCanGoBack(true);
        wv.loadUrl(MEMBER);
        home.onBackPressed();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(home.isFinishing());
        wv.loadUrl(SHOP);
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A load error hides the WebView and shows the error_show view in its place.
        shadowOf(wv).getWebViewClient().onReceivedError(wv, WebViewClient.ERROR_CONNECT, "refused", SHOP);
        assertEquals(View.GONE, wv.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_show).getVisibility());
    }

    @Test
    public void shopLinksAreRouted() throws Exception {
        HomeActivity home = startShop();
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // A link with juapp=app, with no auto login set, opens LoginToPartnerActivity for a result
        // under request code 654321.
        client.shouldOverrideUrlLoading(wv, "http://mall.example/app/index.php?juapp=app");
        IntentForResult partner = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginToPartnerActivity.class.getName(), partner.intent.getComponent().getClassName());
        assertEquals(654321, partner.requestCode);

        // The login page goes to LoginActivity, which is given the address in "url".
        client.shouldOverrideUrlLoading(wv, WEB_LOGIN);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(WEB_LOGIN, login.getStringExtra("url"));

        // An outside chat link is handed to whatever app can view it, not loaded in the shop.
        String chat = "http://p.qiao.baidu.com/cps/chat?siteId=1";
        client.shouldOverrideUrlLoading(wv, chat);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(chat), browser.getData());

        // Ordinary shop pages load in the same WebView.
        String goods = "http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=goods.detail&id=5";
        client.shouldOverrideUrlLoading(wv, goods);
        assertEquals(goods, shadowOf(wv).getLastLoadedUrl());

        // an Alipay link: the stand-in answers "cancelled" and the page reloads
        int reloads = shadowOf(wv).getReloadInvocations();
        client.shouldOverrideUrlLoading(wv, "https://mclient.alipay.com/h5Continue.htm?h5_route_token=abc");
        StubBackend.await(() -> shadowOf(wv).getReloadInvocations() > reloads);

        // A nanoTime-based trade number keeps this order apart from any order made in an earlier
        // run.
        String tradeNo = "SH" + System.nanoTime();
        client.shouldOverrideUrlLoading(wv, "http://mall.example/app/weichatorder.php?total_fee=1.00&attach=2&out_trade_no=" + tradeNo);
        OkHttpClient http = new OkHttpClient();
        RequestBody query = RequestBody.create(MediaType.parse("text/xml"), "<xml><out_trade_no>" + tradeNo + "</out_trade_no></xml>");
        // Polls the order-query endpoint until it reports this trade number with trade_state
        // NOTPAY.
        StubBackend.await(() -> http.newCall(new Request.Builder().url("https://api.mch.weixin.qq.com/pay/orderquery").post(query).build())
                .execute().body().string().contains("<trade_state>NOTPAY</trade_state>"));
    }

    @Test
    public void autoLoginAnswerDecidesThePartnerLink() throws Exception {
        // auto login ticked on the login screen before any user was saved
        Robolectric.buildActivity(LoginToPartnerActivity.class).setup().get().findViewById(R.id.iv_auto_login).performClick();
        // Ticking auto login with no saved user does not bypass login: the partner link still goes
        // to the login screen.
        HomeActivity home = startShop();
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://mall.example/app/index.php?juapp=app");
        assertEquals(LoginToPartnerActivity.class.getName(), started(home));

        // A saved user plus isAutoLogin makes the new HomeActivity log in during setup; awaitHttp
        // lets that answer arrive before the link is followed, and it then goes straight to
        // ShareholderActivity.
        Utils.saveUser(app, new User("gudong", "123456"));
        SystemParams.getInstance().setBoolean("isAutoLogin", true);
        home = startShop();
        StubBackend.awaitHttp();
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://mall.example/app/index.php?juapp=app");
        assertEquals(ShareholderActivity.class.getName(), started(home));

        // SystemParams keeps isAutoLogin true from the previous step, so the rejected password
        // alone decides this case.
        Utils.saveUser(app, new User("gudong", "wrong"));
        home = startShop();
        StubBackend.awaitHttp();
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://mall.example/app/index.php?juapp=app");
        IntentForResult partner = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginToPartnerActivity.class.getName(), partner.intent.getComponent().getClassName());
        // A failed auto login uses request code 654322 rather than 654321 and switches isAutoLogin
        // off.
        assertEquals(654322, partner.requestCode);
        assertFalse(SystemParams.getInstance().getBoolean("isAutoLogin"));
    }

    @Test
    public void wechatPayResultLoadsTheOrderPage() {
        // startShop is needed first: the pay screen's result acts on the shop WebView in
        // HomeActivity.
        startShop();
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // After a cancelled payment the shop shows its front page and the pay screen closes.
        pay.onResp(failed);
        assertEquals(SHOP, shadowOf(wv).getLastLoadedUrl());
        assertTrue(pay.isFinishing());

        pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful payment loads the order list filtered to status=1.
        pay.onResp(paid);
        assertEquals("http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=1",
                shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void webLoginHandsMemberLinksBackAndOpensCustomerService() {
        HomeActivity home = startShop();
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, WEB_LOGIN);
        Intent start = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        WebView loginView = (WebView) login.findViewById(R.id.wv_login);
        assertEquals(WEB_LOGIN, shadowOf(loginView).getLastLoadedUrl());
        WebViewClient client = shadowOf(loginView).getWebViewClient();

        String service = "https://kf.mall.example/chat?id=1";
        // A customer-service link returns true, so the login WebView leaves it alone and
        // WangyuqiyuActivity opens with the address.
        assertTrue(client.shouldOverrideUrlLoading(loginView, service));
        Intent chat = shadowOf(login).getNextStartedActivity();
        assertEquals(WangyuqiyuActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(service, chat.getStringExtra("url"));

        // Load errors show the error view here as on the shop page.
        client.onReceivedError(loginView, WebViewClient.ERROR_CONNECT, "refused", WEB_LOGIN);
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_show).getVisibility());

        // Reaching the member page ends the login: LoginActivity finishes with result code 1 and
        // an intent for HomeActivity.
        assertTrue(client.shouldOverrideUrlLoading(loginView, MEMBER));
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        // Passing that result back makes HomeActivity load MEMBER in its own WebView.
        shadowOf(home).receiveResult(start, 1, shadowOf(login).getResultIntent());
        assertEquals(MEMBER, shadowOf(wv).getLastLoadedUrl());

        // A new login screen from the same intent, to check the breaktohome button, which only
        // closes it.
        login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        login.findViewById(R.id.breaktohome).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void customerServicePageShowsItsUrl() {
        String service = "https://kf.mall.example/chat?id=1";
        // The page loads exactly the address passed in "url".
        WangyuqiyuActivity page = Robolectric.buildActivity(WangyuqiyuActivity.class,
                new Intent(app, WangyuqiyuActivity.class).putExtra("url", service)).setup().get();
        assertEquals(service, shadowOf((WebView) page.findViewById(R.id.wv_wangyuqiyu)).getLastLoadedUrl());
        // The back image closes the page.
        page.findViewById(R.id.iv_wangyuqiyu_back).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Robolectric tests that drive the partner and shareholder login screens and the account screens
 * through real clicks and typed text. Each test starts StubBackend, builds activities with start,
 * and checks toasts, the next started activity, whether a screen is finishing, the stored User and
 * SystemParams values. After every action that sends a request, StubBackend.awaitHttp is called
 * before the outcome is checked. Results from child screens are fed back by hand with
 * receiveResult, standing in for onActivityResult.
 */
package com.example.administrator.juyizhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.util.Utils;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Partner login, agreement, forgotten password, login error, settings, password change. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test and ahead of any activity.
        StubBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its listeners are attached before the test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one launch. null
     * means nothing more was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Fills both fields and taps login. The fake clock moves before awaitHttp is called.
     */
    private void login(LoginToPartnerActivity login, String name, String password) throws Exception {
        type(login, R.id.username_et, name);
        type(login, R.id.userpwd_et, password);
        login.findViewById(R.id.login_btn).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));   // the answer comes after a second
        StubBackend.awaitHttp();
    }

    /**
     * The partner tab must become selected while the shareholder tab is deselected. With the
     * agreement ticked, the first password is rejected with a toast: the screen stays open and no
     * user is saved. The second password opens ShareholderActivity, closes the login screen,
     * stores account type 1 and saves the user.
     */
    @Test
    public void partnerLogsInWithTheRightPasswordOnly() throws Exception {
        LoginToPartnerActivity login = start(LoginToPartnerActivity.class, null);
        login.findViewById(R.id.tv_login_partner).performClick();
        assertTrue(login.findViewById(R.id.tv_login_partner).isSelected());
        assertFalse(login.findViewById(R.id.tv_login_shareholder).isSelected());
        // Without this tick, login stops at the agreement toast, as the next test shows.
        login.findViewById(R.id.iv_remember_agreement).performClick();

        login(login, "hehuoren", "123456");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(Utils.getUser(app));

        login(login, "hehuoren", "654321");
        assertEquals(ShareholderActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertEquals(1, SystemParams.getInstance().getInt("accounttype"));
        assertEquals("hehuoren", Utils.getUser(app).getUserName());
    }

    /**
     * Checks the order of validation: account first, then password, then agreement. Each failure
     * shows its own toast, and nothing is started.
     */
    @Test
    public void emptyFieldsAndAnUntickedAgreementStopWithTheirMessage() {
        LoginToPartnerActivity login = start(LoginToPartnerActivity.class, null);
        View button = login.findViewById(R.id.login_btn);
        button.performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username_et, "gudong");
        button.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userpwd_et, "123456");
        button.performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    /**
     * A saved user whose remember boxes are unticked gets only the name filled in. Tapping
     * auto-login also selects remember-password and does not leave the screen. A second launch
     * reads those settings, fills in the password and goes straight to the centre.
     */
    @Test
    public void rememberedUserIsFilledInAndAutoLoginGoesToTheCentre() throws Exception {
        Utils.saveUser(app, new User("gudong", "123456"));
        LoginToPartnerActivity login = start(LoginToPartnerActivity.class, null);
        assertEquals("gudong", text(login, R.id.username_et));
        assertEquals("", text(login, R.id.userpwd_et));
        // ticking auto login ticks remember password too
        login.findViewById(R.id.iv_auto_login).performClick();
        assertTrue(login.findViewById(R.id.iv_remember_psw).isSelected());
        assertFalse(login.isFinishing());

        // A new activity instance is needed because the settings are read when the screen is
        // created.
        login = start(LoginToPartnerActivity.class, null);
        assertEquals("123456", text(login, R.id.userpwd_et));
        assertEquals(ShareholderActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    /**
     * The agreement link follows the selected tab. Partner gives the partner page, and the
     * "agreement" extra set to 0 gives the shareholder page. Full loading progress hides the
     * loading layout, and back closes the page.
     */
    @Test
    public void agreementPageFollowsTheAccountType() {
        LoginToPartnerActivity login = start(LoginToPartnerActivity.class, null);
        login.findViewById(R.id.tv_login_partner).performClick();
        login.findViewById(R.id.tv_remember_agreement).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        AgreementActivity partner = start(AgreementActivity.class, intent);
        assertEquals("http://sh.mall.example/Home/Info/hhr.html",
                shadowOf((WebView) partner.findViewById(R.id.wv_agreement)).getLastLoadedUrl());

        // putExtra changes the same intent and returns it, so the second screen gets the partner
        // intent with agreement 0.
        AgreementActivity shareholder = start(AgreementActivity.class, intent.putExtra("agreement", 0));
        WebView wv = (WebView) shareholder.findViewById(R.id.wv_agreement);
        assertEquals("http://sh.mall.example/Home/Info/sh.html", shadowOf(wv).getLastLoadedUrl());
        // Calling the chrome client with progress 100 stands in for the page finishing loading.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, shareholder.findViewById(R.id.rela_agreement).getVisibility());
        shareholder.findViewById(R.id.iv_agreement_back).performClick();
        assertTrue(shareholder.isFinishing());
    }

    /**
     * An empty account shows a toast. With an account, the request completes and the
     * forgotten-password screen closes. Its result, passed back to the login screen, makes the
     * login screen show the customer-service contact toast.
     */
    @Test
    public void forgottenPasswordAnswerComesBackToTheLoginScreen() throws Exception {
        LoginToPartnerActivity login = start(LoginToPartnerActivity.class, null);
        login.findViewById(R.id.tv_forget_psw).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, intent);
        forget.findViewById(R.id.tv_forgetpwd_sure).performClick();
        assertEquals("请输入验证账号", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_forgetpwd, "gudong");
        forget.findViewById(R.id.tv_forgetpwd_sure).performClick();
        StubBackend.awaitHttp();
        assertTrue(forget.isFinishing());
        shadowOf(login).receiveResult(intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("请联系客服\n\n电话 400 000 0000", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The error screen shows the text from its "msg" extra, and a single ACTION_DOWN touch closes
     * it.
     */
    @Test
    public void loginErrorScreenShowsItsMessageAndClosesOnATap() {
        LoginToPartnerError error = start(LoginToPartnerError.class,
                new Intent(app, LoginToPartnerError.class).putExtra("msg", "账号已冻结"));
        assertEquals("账号已冻结", text(error, R.id.msg_tv));
        error.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(error.isFinishing());
    }

    /**
     * The greeting follows the local hour. Changing the default time zone puts the local hour at
     * 9, which gives the morning greeting, and then at 2, which gives the late-night one. Change
     * password opens UpdateUserPwd. In the logout dialog, cancel keeps auto-login and confirm
     * returns 1. Result 1 sends the centre back to login and closes it. Because auto-login was
     * switched off, a new login screen then stays open.
     */
    @Test
    public void settingsGreetByTheHourChangePasswordAndLogOut() throws Exception {
        Utils.saveUser(app, new User("gudong", "123456"));
        SystemParams.getInstance().setBoolean("isAutoLogin", true);
        Intent settings = new Intent(app, ShareholderActivity.class).putExtra("set", 1);
        TimeZone zone = TimeZone.getDefault();
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        ShareholderActivity centre;
        try {
            // The offset is chosen from the current UTC hour. If it is 14:00 UTC, an offset of (9
            // − 14) hours = −5 hours makes the local time 9:00.
            TimeZone.setDefault(new SimpleTimeZone((9 - hour) * 3600000, "nine"));
            centre = start(ShareholderActivity.class, settings);
            assertEquals("上午好", text(centre, R.id.tv_username));
            TimeZone.setDefault(new SimpleTimeZone((2 - hour) * 3600000, "two"));
            assertEquals("夜深了,注意身体哦!", text(start(ShareholderActivity.class, settings), R.id.tv_username));
        } finally {
            // Restores the real zone so later tests are unaffected.
            TimeZone.setDefault(zone);
        }

        centre.findViewById(R.id.tv_set_changepsw).performClick();
        assertEquals(UpdateUserPwd.class.getName(), started(centre));
        // Runs the tasks still queued on the main looper before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.tv_set_logout).performClick();
        // Logout opens the dialog for a result. Its intent is reused below for both the cancel run
        // and the confirm run.
        IntentForResult signOut = shadowOf(centre).getNextStartedActivityForResult();
        SignOutDialog dialog = start(SignOutDialog.class, signOut.intent);
        dialog.findViewById(R.id.sign_out_cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(SystemParams.getInstance().getBoolean("isAutoLogin"));

        dialog = start(SignOutDialog.class, signOut.intent);
        dialog.findViewById(R.id.sign_out_sure).performClick();
        assertEquals(1, shadowOf(dialog).getResultCode());
        shadowOf(centre).receiveResult(signOut.intent, 1, null);
        assertEquals(LoginToPartnerActivity.class.getName(), started(centre));
        assertTrue(centre.isFinishing());
        LoginToPartnerActivity login = start(LoginToPartnerActivity.class, null);
        assertFalse(login.isFinishing());
    }

    /**
     * A new password shorter than 6 characters shows a toast when the field loses focus. A
     * confirmation that differs starts nothing. A wrong old password leads to the failure screen
     * with its reason. The right old password leads to the success screen showing the nickname.
     * Closing it switches auto-login off, and its result closes the change screen.
     */
    @Test
    public void passwordChangeReachesTheServerAndShowsTheResult() throws Exception {
        Utils.saveUser(app, new User("xiugai", "888888"));
        SystemParams.getInstance().setBoolean("isAutoLogin", true);
        UpdateUserPwd change = start(UpdateUserPwd.class, null);
        EditText newPwd = (EditText) change.findViewById(R.id.uppwe_newpwd);
        newPwd.setText("123");
        // Calls the focus listener directly to simulate leaving the field. Three characters fall
        // outside the 6–20 range.
        newPwd.getOnFocusChangeListener().onFocusChange(newPwd, false);
        assertEquals("长度必须为6~20位", ShadowToast.getTextOfLatestToast());

        type(change, R.id.uppwd_oldpwd, "000000");
        newPwd.setText("666666");
        type(change, R.id.uppwd_newcomm, "666667");
        change.findViewById(R.id.uppwd_do).performClick();
        // The confirmation differs by one digit, so no request is sent and no screen is started.
        assertNull(started(change));
        type(change, R.id.uppwd_newcomm, "666666");
        change.findViewById(R.id.uppwd_do).performClick();
        StubBackend.awaitHttp();
        UpdataPwdResult failed = start(UpdataPwdResult.class, shadowOf(change).getNextStartedActivity());
        assertEquals("修改失败", text(failed, R.id.result_tv1));
        assertEquals("密码错误", text(failed, R.id.result_tv2));
        failed.findViewById(R.id.result_btn).performClick();
        assertTrue(failed.isFinishing());

        // Only the old password changes. The matching new password and confirmation typed above
        // stay in place.
        type(change, R.id.uppwd_oldpwd, "888888");
        change.findViewById(R.id.uppwd_do).performClick();
        StubBackend.awaitHttp();
        Intent intent = shadowOf(change).getNextStartedActivity();
        UpdataPwdResult done = start(UpdataPwdResult.class, intent);
        assertEquals("修改成功", text(done, R.id.result_tv1));
        assertEquals("昵  称：xiugai", text(done, R.id.result_tv2));
        done.findViewById(R.id.result_btn).performClick();
        assertFalse(SystemParams.getInstance().getBoolean("isAutoLogin"));
        shadowOf(change).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(change.isFinishing());
    }
}

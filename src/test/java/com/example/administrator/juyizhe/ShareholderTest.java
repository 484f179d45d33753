/*
 * Drives the shareholder screens through Robolectric and checks what they show and which screen
 * each tap opens. The screens that fetch data are built with start, which waits on StubBackend
 * until their requests have been answered, so every figure asserted comes from those answers. The
 * tests cover the centre's two tabs, the home page's notices, banners and menu grid, the article
 * page, the five report screens, the photo popup and the network checks in ConnectionUtils. Each
 * test starts StubBackend first and reads started activities from Robolectric's queue, which hands
 * each intent out only once.
 */
package com.example.administrator.juyizhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.administrator.juyizhe.bean.MonRep;
import com.example.administrator.juyizhe.util.ConnectionUtils;
import com.example.administrator.juyizhe.util.PopupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Shareholder centre, its home page, article page, reports, photo popup, network state. */
@RunWith(RobolectricTestRunner.class)
public class ShareholderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // StubBackend has to be running before any activity is built, since the screens send their
        // requests while setup creates them.
        StubBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup takes the activity through create, start and resume, and awaitHttp then lets the
     * replies land before the test reads any view.
     */
    private <T extends Activity> T start(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        StubBackend.awaitHttp();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent from the activity's started queue, so calling it twice in a row gives
     * two different launches.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void centreTabsSwitchPagesAndTitles() {
        // Built without start, because this test only checks tabs and titles and needs no server
        // data.
        ShareholderActivity centre = Robolectric.buildActivity(ShareholderActivity.class).setup().get();
        ViewPager pager = (ViewPager) centre.findViewById(R.id.vp_shareholder);
        assertEquals("股东中心", text(centre, R.id.tv_title));
        assertEquals(0, pager.getCurrentItem());
        // The settings tab moves the pager to page 1, renames the title and marks only that tab as
        // selected.
        centre.findViewById(R.id.linear_set).performClick();
        assertEquals("设置", text(centre, R.id.tv_title));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(centre.findViewById(R.id.linear_set).isSelected());
        assertFalse(centre.findViewById(R.id.linear_shareholder).isSelected());
        // Pending main-thread work is run before switching back, so the return to page 0 is
        // checked once that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.linear_shareholder).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("股东中心", text(centre, R.id.tv_title));

        // An int extra "set" of 1 makes the centre open straight on the settings page.
        ShareholderActivity settings = Robolectric.buildActivity(ShareholderActivity.class,
                new Intent(app, ShareholderActivity.class).putExtra("set", 1)).setup().get();
        assertEquals(1, ((ViewPager) settings.findViewById(R.id.vp_shareholder)).getCurrentItem());
        assertEquals("设置", text(settings, R.id.tv_title));
        // In that mode the store tab closes the screen with result code 0 instead of switching
        // pages.
        settings.findViewById(R.id.linear_store).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(0, shadowOf(settings).getResultCode());
    }

    @Test
    public void homePageShowsTheServersBannersNoticesAndTheMenu() throws Exception {
        ShareholderActivity centre = start(ShareholderActivity.class);
        ViewFlipper flipper = (ViewFlipper) centre.findViewById(R.id.flipper_shareholder);
        // The flipper holds one view per notice from the server, two here; the second one's text
        // is the notice title.
        assertEquals(2, flipper.getChildCount());
        TextView notice = (TextView) flipper.getChildAt(1).findViewById(R.id.tv_flipper);
        assertEquals("年度分红公告", notice.getText().toString());
        // Tapping a notice opens BannerActivity with the "img" extra set to 2 for this notice.
        notice.performClick();
        Intent article = shadowOf(centre).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("img", 0));

        final ViewPager pager = (ViewPager) centre.findViewById(R.id.pager_shareholder);
        // An adapter count of 3 * 10000 with the pager starting halfway, at 15000, leaves a long
        // run of pages in either direction.
        assertEquals(3 * 10000, pager.getAdapter().getCount());
        assertEquals(3 * 10000 / 2, pager.getCurrentItem());
        final ImageView[] banner = new ImageView[1];
        // Images load after the reply, so this polls for the page whose left edge equals the
        // pager's scroll, which is the page on screen, until its drawable is set.
        StubBackend.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX() && ((ImageView) page).getDrawable() != null) {
                    banner[0] = (ImageView) page;
                }
            }
            return banner[0] != null;
        });
        // The visible banner sends "img" 1, unlike the notice's 2.
        banner[0].performClick();
        assertEquals(1, shadowOf(centre).getNextStartedActivity().getIntExtra("img", 0));

        GridView grid = (GridView) centre.findViewById(R.id.grid_shareholder);
        // Nine menu entries: the first five open the report screens in order, the rest are not
        // ready.
        assertEquals(9, grid.getAdapter().getCount());
        Class<?>[] reports = {ShareMenu1Activity.class, ShareMenu2Activity.class, ShareMenu3Activity.class,
                ShareMenu4Activity.class, ShareMenu5Activity.class};
        for (int i = 0; i < reports.length; i++) {
            // Each click is read back at once with started, which also drains the queue for the
            // next one.
            grid.performItemClick(null, i, i);
            assertEquals(reports[i].getName(), started(centre));
        }
        // Entry 5 opens nothing and shows the "coming soon, stay tuned" toast instead.
        grid.performItemClick(null, 5, 5);
        assertEquals("即将到来，敬请关注！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articlePageLoadsTheServersArticleUrl() throws Exception {
        // The "img" extra picks the article: 2 here becomes id=2 in the loaded address.
        BannerActivity page = Robolectric.buildActivity(BannerActivity.class,
                new Intent(app, BannerActivity.class).putExtra("img", 2)).setup().get();
        StubBackend.awaitHttp();
        WebView wv = (WebView) page.findViewById(R.id.wv_banner);
        assertEquals("http://mall.example/app/article.php?id=2", shadowOf(wv).getLastLoadedUrl());
        // A progress of 100 is what hides the loading overlay rela_banner.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, page.findViewById(R.id.rela_banner).getVisibility());
        page.findViewById(R.id.img_banner_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void followReportShowsTodayAndYesterday() throws Exception {
        // The report content stays hidden at first and shows only after one second of main-looper
        // time.
        ShareMenu1Activity report = start(ShareMenu1Activity.class);
        assertEquals(View.GONE, report.findViewById(R.id.linear_menu1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, report.findViewById(R.id.linear_menu1).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.rela_menu1).getVisibility());
        // The expected figures agree with each other: new follows are follows minus cancels (4 - 1
        // = 3, 3 - 1 = 2), and today's total of 8 is yesterday's 5 plus today's 3.
        assertEquals(Arrays.asList("4", "1", "3", "8", "3", "1", "2", "5"), Arrays.asList(text(report, R.id.tv_today_attention),
                text(report, R.id.tv_today_cancel), text(report, R.id.tv_today_add), text(report, R.id.tv_today_total),
                text(report, R.id.tv_yesterday_attention), text(report, R.id.tv_yesterday_cancel),
                text(report, R.id.tv_yesterday_add), text(report, R.id.tv_yesterday_total)));
    }

    @Test
    public void memberReportShowsNewMembersAndGrowth() throws Exception {
        ShareMenu2Activity report = start(ShareMenu2Activity.class);
        // Each pair is a count of new members and a growth percentage with two decimals, for
        // today, yesterday and the week.
        assertEquals(Arrays.asList("2", "33.33%", "1", "20.00%", "4", "100.00%"), Arrays.asList(
                text(report, R.id.member_t_tv1), text(report, R.id.member_t_tv2), text(report, R.id.member_y_tv1),
                text(report, R.id.member_y_tv2), text(report, R.id.member_w_tv1), text(report, R.id.member_w_tv2)));
    }

    @Test
    public void transactionReportShowsAmountsVolumesAndAverages() throws Exception {
        ShareMenu3Activity report = start(ShareMenu3Activity.class);
        // Money is shown with a yen sign and two decimals, volumes as whole numbers, in the order
        // today, yesterday, last seven days.
        assertEquals(Arrays.asList("¥180.50", "3", "¥90.25", "¥125.50", "2", "¥62.75", "¥326.00", "6", "¥81.50"),
                Arrays.asList(text(report, R.id.tv_today_money), text(report, R.id.tv_today_volume),
                        text(report, R.id.tv_today_average), text(report, R.id.tv_yesterday_money),
                        text(report, R.id.tv_yesterday_volume), text(report, R.id.tv_yesterday_average),
                        text(report, R.id.tv_seven_money), text(report, R.id.tv_seven_volume),
                        text(report, R.id.tv_seven_average)));
        // Only the prefix is checked for the month figure, not its amount.
        assertTrue(text(report, R.id.tv_month_money).startsWith("¥"));
    }

    @Test
    public void monthlyReportListsMonthsFrom2017On() throws Exception {
        ShareMenu4Activity report = start(ShareMenu4Activity.class);
        // tv_nothing stays hidden because the reply has rows.
        assertEquals(View.GONE, report.findViewById(R.id.tv_nothing).getVisibility());
        ListView list = (ListView) report.findViewById(R.id.monrep_lv);
        assertTrue(list.getAdapter().getCount() >= 3);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row has to be from 2017 or later.
            assertTrue(((MonRep) list.getAdapter().getItem(i)).getYear() >= 2017);
        }
        View first = list.getAdapter().getView(0, null, list);
        // The first row is January 2017, with a count of 1 and an amount of 120.00 written with
        // two decimals.
        assertEquals("2017年1月", ((TextView) first.findViewById(R.id.monrep_time)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.monrep_tv1)).getText().toString());
        assertEquals("120.00", ((TextView) first.findViewById(R.id.monrep_tv2)).getText().toString());
    }

    @Test
    public void overallReportShowsTotalsAndRatios() throws Exception {
        ShareMenu5Activity report = start(ShareMenu5Activity.class);
        // The ratios match the counts shown: 10 / 680 is about 1.47%, 4 / 8 = 50.00% and 10 / 8 =
        // 125.00%.
        assertEquals(Arrays.asList("905.90", "8", "680", "10", "1.47%", "4", "50.00%", "125.00%"), Arrays.asList(
                text(report, R.id.tv_line1_num1), text(report, R.id.tv_line1_num2), text(report, R.id.tv_line2_num2),
                text(report, R.id.tv_line3_num1), text(report, R.id.tv_line3_num3), text(report, R.id.tv_line4_num1),
                text(report, R.id.tv_line4_num3), text(report, R.id.tv_line5_num3)));
    }

    @Test
    public void photoPopupReportsTakePickAndCancelAndDimsTheWindow() {
        // SignOutDialog only provides a window and layout inflater to host the popup.
        Activity activity = Robolectric.buildActivity(SignOutDialog.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The listener is set on a fresh PopupUtils, yet the static popupTel reports to it, as the
        // calls list at the end proves.
        new PopupUtils().setOnPopupListener(new PopupUtils.onPopupListener() {
            public void onImg() {
                calls.add("take");
            }

            public void onOther() {
                calls.add("pick");
            }

            public void cancel() {
                calls.add("cancel");
            }
        });
        // Each round opens the popup again, since every button click closes it.
        for (int button : new int[]{R.id.takePhotoBtn, R.id.pickPhotoBtn, R.id.cancelBtn}) {
            PopupUtils.popupTel(activity.getLayoutInflater(), activity.getWindow().getDecorView(), activity);
            // While the popup is up the window is dimmed to alpha 0.5; closing it puts alpha back
            // to 1.
            assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(button).performClick();
            assertFalse(popup.isShowing());
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        }
        assertEquals(Arrays.asList("take", "pick", "cancel"), calls);
    }

    @Test
    public void networkStateReadsConnectedWifiAndMobile() {
        // Each case swaps the active network reported by the connectivity service and reads all
        // three checks again.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectionUtils.isConnected(app));
        assertTrue(ConnectionUtils.isWIFI(app));
        assertFalse(ConnectionUtils.isMobile(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectionUtils.isMobile(app));
        assertFalse(ConnectionUtils.isWIFI(app));
        // A Wi-Fi network that is not connected makes isWIFI false as well as isConnected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        assertFalse(ConnectionUtils.isConnected(app));
        assertFalse(ConnectionUtils.isWIFI(app));
        // With no active network at all, every check answers false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(ConnectionUtils.isConnected(app));
        assertFalse(ConnectionUtils.isMobile(app));
    }
}

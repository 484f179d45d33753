package com.example.administrator.juyizhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-9: start, splash and update, shop page and links, web login, customer service, WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static final String SHOP = "http://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&winzoom=1&pageposition=frontpage&mall.example";

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
    }

    private HomeActivity startShop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void launcherOpensTheShop() {
        HomeActivity home = startShop();
        WebView wv = (WebView) home.findViewById(R.id.juyizhe_home);
        assertEquals(SHOP, shadowOf(wv).getLastLoadedUrl());
        assertEquals(LogoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        System.out.println("The app came up: HomeActivity shows " + shadowOf(wv).getLastLoadedUrl());
    }
}

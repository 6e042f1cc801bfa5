/*
 * Robolectric tests that start WebActivity, reach the platform WebView behind its X5 view and read
 * each outcome as the last javascript: URL loaded into the page. setUp takes the bridge registered
 * as "JsBridge" off that view and calls its init, so every test begins with the init answer
 * already loaded.
 */
package com.gartatra.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.deepsea.sdk.SDKEntry;
import com.sdk.main.MainActivityTest;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private ActivityController<WebActivity> controller;
    private ShadowWebView page;
    private JsBridge bridge;
    private String startUrl;

    @Before
    public void setUp() {
        // SDKEntry is one shared object, so paid is set false here in case an earlier test left it
        // true.
        SDKEntry.getSdkInstance().setPaid(false);
        controller = Robolectric.buildActivity(WebActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // getView() is cast to the platform WebView so Robolectric's ShadowWebView can report
        // loaded URLs and registered interfaces.
        page = shadowOf((android.webkit.WebView) ((WebView) content.getChildAt(0)).getView());
        // Read before bridge.init(), whose answer replaces the last loaded URL.
        startUrl = page.getLastLoadedUrl();
        bridge = (JsBridge) page.getJavascriptInterface("JsBridge");
        bridge.init();
    }

    @Test
    public void startLoadsTheGameAndInitAnswersIt() {
        assertEquals("file:///android_asset/index.html", startUrl);
        assertEquals("javascript:initCallback('SDK initialised')", page.getLastLoadedUrl());
    }

    @Test
    public void loginSendsTheUid() {
        bridge.login();
        // Matched by pattern because the guest count on the shared SDKEntry keeps rising with
        // every login.
        assertTrue(page.getLastLoadedUrl().matches("javascript:loginCallback\\('guest\\d+'\\)"));
    }

    @Test
    public void payNamesTheOrderAndUploadedRoleOnlyWhenPaid() {
        bridge.login();
        String login = page.getLastLoadedUrl();
        bridge.uploadInfo("{\"role_name\":\"solo\",\"role_id\":\"11\"}");
        bridge.uploadInfo("not json");
        String order = "{\"game_no\":\"o'1\",\"pay_money\":\"6\"}";
        bridge.pay(order);
        bridge.pay("not json");
        // Neither the unpaid order nor the malformed one loaded anything, so the last URL is still
        // the login answer.
        assertEquals(login, page.getLastLoadedUrl());
        SDKEntry.getSdkInstance().setPaid(true);
        bridge.pay(order);
        // The role is still solo because the bad upload was dropped, and the quote in o'1 arrives
        // escaped as \'.
        assertEquals("javascript:paymentCallback('{\"ret\":\"success\",\"info\":\"paid 6 for order o\\'1 of solo\"}')",
                page.getLastLoadedUrl());
    }

    @Test
    public void logoutAnswersSuccess() {
        bridge.login();
        bridge.logout();
        assertTrue(page.getLastLoadedUrl().matches(
                "javascript:logoutCallback\\('\\{\"ret\":\"success\",\"info\":\"guest\\d+\"\\}'\\)"));
    }

    @Test
    public void exitAsksBeforeExiting() {
        MainActivityTest.assertExitDialog(controller.get(), new Runnable() {
            @Override
            public void run() {
                bridge.exit();
            }
        });
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Passes as long as pausing, stopping and destroying run without throwing.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}

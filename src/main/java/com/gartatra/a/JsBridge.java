package com.gartatra.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.gartatra.DynamicSDK;
import com.gartatra.DynamicSDKCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Bridges page JavaScript to DynamicSDK and sends SDK results back to the page by calling global
 * JS functions; one shared instance.
 */
public class JsBridge implements DynamicSDKCallback{

    private static JsBridge instance = null;
    private static String TAG = "DynamicSDK";

    private DynamicSDK sdk = null;

    private JsBridge(){
        sdk = DynamicSDK.getInstance();
    }

    /**
     * Uses the activity from setWebView, so setWebView must run before the page calls init, or
     * activity is null here.
     */
    @JavascriptInterface
    public void init(){
        sdk.init(activity,this);
    }

    /**
     * JavascriptInterface methods run off the UI thread, so every SDK call is posted to the
     * activity's UI thread.
     */
    @JavascriptInterface
    public void login() {
        Log.d(TAG, "login");
            this.activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            sdk.login();
                        }
                    }
            );
    }

    @JavascriptInterface
    public void uploadInfo(final String info) {
        Log.d(TAG, "uploadInfo");
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        sdk.uploadInfo(info);
                    }
                }
        );

    }


    @JavascriptInterface
    public void pay(final String payInfo) {
        Log.d(TAG, "pay " + payInfo);
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        sdk.pay(payInfo);
                    }
                }
        );

    }

    @JavascriptInterface
    public void logout() {
        Log.d(TAG, "logout");
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        sdk.logout();
                    }
                }
        );
    }

    @JavascriptInterface
    public void exit(){
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        sdk.exit();
                    }
                }
        );
    }


    private WebView webView = null;
    private Activity activity = null;

    /**
     * The WebView's context must be an Activity, or this cast throws; both fields stay null until
     * this is called.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
        this.activity = (Activity)this.webView.getContext();
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJs(String value) {
        // A null value is passed through, so the page receives the literal text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first; doing them after quotes would double the backslashes
        // added for quotes and newlines.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void initCallback(final String info){
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:initCallback('" + escapeJs(info) + "')");
                    }
                }
        );
    }

    public void loginCallback(final String info){
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:loginCallback('" + escapeJs(info) + "')");
                    }
                }
        );
    }

    public void paymentCallback(final String info){
        final String json = String.format("{\"ret\":\"success\",\"info\":%s}", JSONObject.quote(info));
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:paymentCallback('" + escapeJs(json) + "')");
                    }
                }
        );

    }

    public void logoutCallback(final String info){
        final String json = String.format("{\"ret\":\"success\",\"info\":\"%s\"}", info);
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:logoutCallback('" + escapeJs(json) + "')");
                    }
                }
        );
    }

    public void exitCallback(final String info){
        // The ret value here differs from the other callbacks, so page code comparing ret must
        // match this exact text.
        final String json = String.format("{\"ret\":\"successs\",\"info\":\"%s\"}", info);
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:exitCallback('" + escapeJs(json) + "')");
                    }
                }
        );
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void onDesotry(Activity activity) {
        sdk.onDesotry(activity);
    }

    public void onConfigurationChanged(Configuration configuration) {
        sdk.onConfigurationChanged(configuration);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        sdk.onNewIntent(activity, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The lock covers every call, not just creation, so all callers see the same instance.
     */
    public static JsBridge getIntance() {
        synchronized (JsBridge.class) {
            if (instance == null) {
                instance = new JsBridge();
            }
        }

        return instance;
    }

    /**
     * Failures are dropped: the page only hears about successful init, login, payment and logout.
     */
    @Override
    public void onSdkInitCallback(boolean success, String info) {
        if(success){
            this.initCallback(info);
        }
    }

    @Override
    public void onSdkLoginCallback(boolean success, String info) {
        if(success){
            this.loginCallback(info);
        }
    }

    @Override
    public void onSdkPaymentCallback(boolean success, String info) {
        if(success){
            this.paymentCallback(info);
        }
    }

    @Override
    public void onSdkLogoutCallback(boolean success, String info) {
        if(success){
            this.logoutCallback(info);
        }
    }

    /**
     * A successful exit ends the process directly; no callback goes to the page first.
     */
    @Override
    public void onSdkExitCallback(boolean success, String info) {
        if(success){
            System.exit(0);
        }
    }
}

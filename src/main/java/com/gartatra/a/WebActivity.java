/*
 * Creates an X5 WebView with JavaScript on, registers the bridge on it under the name "JsBridge",
 * hands the bridge that view and only then loads the page named by R.string.game_url. Each
 * activity event and result afterwards goes straight to the same bridge.
 */
package com.gartatra.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.xyfkb.uctta01.R;

/**
 * The web game's start: hosts JsBridge in an X5 WebView, loads the game page and forwards the
 * lifecycle to the bridge.
 */
public class WebActivity extends Activity {

    private final JsBridge bridge = JsBridge.getIntance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Given before loadUrl so the bridge already has a view when the page first calls it.
        bridge.setWebView(webView);
        webView.addJavascriptInterface(bridge, "JsBridge");
        setContentView(webView);
        webView.loadUrl(getString(R.string.game_url));
    }

    @Override
    protected void onStart() {
        super.onStart();
        bridge.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bridge.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bridge.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        bridge.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other events, the bridge hears of this before super.onDestroy, so its
        // teardown runs while the activity is not yet destroyed.
        bridge.onDesotry(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bridge.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bridge.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }
}

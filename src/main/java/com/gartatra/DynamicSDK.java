/*
 * Wraps the single SDKEntry so that init, login, role upload, payment, logout and exit each end in
 * one call on the DynamicSDKCallback with a flag and a string. init has to run first, since it
 * stores the activity and callback every later call uses and installs the listener that logout
 * results come through. The uid saved by login and the role saved by uploadInfo are the state
 * shared between calls, and pay merges both into the SDK's parameter map.
 */
package com.gartatra;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Drives the channel SDK, SDKEntry, for the page and reports each result to the
 * DynamicSDKCallback given to init; one shared instance.
 */
public class DynamicSDK {

    /**
     * Created eagerly with the class, so getInstance never returns null and all callers share one
     * uid, role and callback.
     */
    private static final DynamicSDK instance = new DynamicSDK();
    private static final String TAG = "DynamicSDK";

    private final SDKEntry sdk = SDKEntry.getSdkInstance();
    /**
     * Both stay null until init runs; login, pay and exit hand activity to the SDK and every
     * answer goes to callback, so init must come first.
     */
    private Activity activity;
    private DynamicSDKCallback callback;
    /**
     * Set only when login reports code 0; logout does not clear it, so the logout callback still
     * carries the last uid.
     */
    private String uid;
    /**
     * Starts empty, so a pay before any uploadInfo adds no role keys.
     */
    private JSONObject role = new JSONObject();

    public static DynamicSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, DynamicSDKCallback cb) {
        this.activity = activity;
        this.callback = cb;
        // callback is assigned before this call, so an answer that arrives during initSdk already
        // finds it.
        sdk.initSdk(activity, true, new InitCallback() {
            @Override
            public void onInitSuccess(int code, String msg) {
                callback.onSdkInitCallback(true, msg);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                callback.onSdkInitCallback(false, msg);
            }

            @Override
            public void onInitError(String errorMsg) {
                callback.onSdkInitCallback(false, errorMsg);
            }
        }, true);
        sdk.sdkOnCreate(activity);
        // Both outcomes report the stored uid rather than an SDK message.
        sdk.setSDKLogoutListener(activity, new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                callback.onSdkLogoutCallback(true, uid);
            }

            @Override
            public void onLogoutFailed() {
                callback.onSdkLogoutCallback(false, uid);
            }
        });
    }

    public void login() {
        sdk.login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(int code, LoginResult loginResult) {
                // A success call with any code other than 0 sends no login callback and leaves uid
                // unchanged.
                if (0 == code) {
                    uid = loginResult.getUid();
                    callback.onSdkLoginCallback(true, uid);
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                callback.onSdkLoginCallback(false, msg);
            }

            @Override
            public void onLoginError(String msg) {
                callback.onSdkLoginCallback(false, msg);
            }
        });
    }

    public void uploadInfo(String info) {
        try {
            // Replaces the whole role; on bad JSON the earlier role stays, so "not json" after a
            // good upload keeps the good one.
            role = new JSONObject(info);
        } catch (JSONException e) {
            Log.e(TAG, "uploadInfo: not a JSON object: " + info, e);
        }
    }

    public void pay(String payInfo) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        try {
            // Order keys go in first, role keys then overwrite same-named ones, and uid overwrites
            // both; order {"pay_money":"6"} plus role {"role_name":"solo"} and uid guest1 gives
            // three entries.
            putAll(param, new JSONObject(payInfo));
            putAll(param, role);
        } catch (JSONException e) {
            // A malformed payInfo becomes a failed payment with the parser's message, and the SDK
            // is not called.
            callback.onSdkPaymentCallback(false, e.getMessage());
            return;
        }
        param.put("uid", uid);
        sdk.pay(param, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                callback.onSdkPaymentCallback(true, msg);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                callback.onSdkPaymentCallback(false, msg);
            }

            @Override
            public void onPayError(String msg) {
                callback.onSdkPaymentCallback(false, msg);
            }
        }, activity);
    }

    /**
     * Copies top-level values as they are, so nested objects stay JSONObject and a repeated key
     * replaces the earlier value.
     */
    private static void putAll(HashMap<String, Object> param, JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            param.put(key, json.get(key));
        }
    }

    public void logout() {
        sdk.logOut();
    }

    public void exit() {
        sdk.exitGame(activity, new ExitCallback() {
            @Override
            public void onExit(boolean needExit) {
                // needExit becomes the success flag; the info is always "exit".
                callback.onSdkExitCallback(needExit, "exit");
            }
        });
    }

    public void onStart(Activity activity) {
        sdk.sdkOnStart(activity);
    }

    public void onStop(Activity activity) {
        sdk.sdkOnStop(activity);
    }

    public void onPause(Activity activity) {
        sdk.sdkOnPause(activity);
    }

    public void onDesotry(Activity activity) {
        sdk.sdkOnDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.handleResult(requestCode, resultCode, data);
    }

    // The channel SDK has no hook for these four, and MainActivity forwards none of them.
    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}

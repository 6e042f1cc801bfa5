// Stand-in for the channel's SDK, which no registry serves (README): guests sign in with a new uid
// each time; billing answers unpaid unless a test calls setPaid(true).
package com.deepsea.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

public class SDKEntry {
    private static final SDKEntry instance = new SDKEntry();
    private int guests;
    private String uid;
    private boolean paid;
    private LogoutCallback logoutCallback;

    public static SDKEntry getSdkInstance() {
        return instance;
    }

    /** For tests only: whether billing answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSdk(Activity activity, boolean landscape, InitCallback callback, boolean debug) {
        callback.onInitSuccess(0, "SDK initialised");
    }

    public void sdkOnCreate(Activity activity) {}
    public void sdkOnStart(Activity activity) {}
    public void sdkOnStop(Activity activity) {}
    public void sdkOnPause(Activity activity) {}
    public void sdkOnDestroy(Activity activity) {}
    public void handleResult(int requestCode, int resultCode, Intent data) {}

    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void login(Activity activity, LoginCallback callback) {
        uid = "guest" + (++guests);
        callback.onLoginSuccess(0, new LoginResult(uid));
    }

    public void logOut() {
        if (uid == null) {
            logoutCallback.onLogoutFailed();
        } else {
            uid = null;
            logoutCallback.onLogoutSuccess();
        }
    }

    public void pay(HashMap<String, Object> param, PayCallback callback, Activity activity) {
        if (uid == null || !uid.equals(param.get("uid"))) {
            callback.onPayFailed(1, "not signed in as " + param.get("uid"));
        } else if (!paid) {
            callback.onPayFailed(2, "unpaid");
        } else {
            callback.onPaySuccess(0, "paid " + param.get("pay_money") + " for order " + param.get("game_no")
                    + " of " + param.get("role_name"));
        }
    }

    public void showUserCenter(Activity activity) {
        Toast.makeText(activity, uid == null ? "nobody is signed in" : "uid=" + uid, Toast.LENGTH_LONG).show();
    }

    public void exitGame(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Leave the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExit(true);
                    }
                })
                .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExit(false);
                    }
                }).show();
    }
}

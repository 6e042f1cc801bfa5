package com.gartatra;

/**
 * What DynamicSDK reports back: true with the SDK's message or uid on success, false on failure.
 */
public interface DynamicSDKCallback {
    void onSdkInitCallback(boolean b, String s);

    void onSdkLoginCallback(boolean b, String s);

    void onSdkPaymentCallback(boolean b, String s);

    void onSdkLogoutCallback(boolean b, String s);

    void onSdkExitCallback(boolean b, String s);
}

package com.gartatra;

/**
 * What DynamicSDK reports back: true with the SDK's message or uid on success, false on failure.
 */
public interface DynamicSDKCallback {
    void onSdkInitCallback(boolean success, String info);

    void onSdkLoginCallback(boolean success, String info);

    void onSdkPaymentCallback(boolean success, String info);

    void onSdkLogoutCallback(boolean success, String info);

    void onSdkExitCallback(boolean success, String info);
}

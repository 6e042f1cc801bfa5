package com.gartatra;

/**
 * What a_2 reports back: true with the SDK's message or uid on success, false on failure.
 */
public interface b_2 {
    void onSdkInitCallback(boolean b, String s);

    void onSdkLoginCallback(boolean b, String s);

    void onSdkPaymentCallback(boolean b, String s);

    void onSdkLogoutCallback(boolean b, String s);

    void onSdkExitCallback(boolean b, String s);
}

// Stand-in for the channel's SDK, which no registry serves (README).
package com.deepsea.sdk.callback;

public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed();
}

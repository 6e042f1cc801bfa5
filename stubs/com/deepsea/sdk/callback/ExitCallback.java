// Stand-in for the channel's SDK, which no registry serves (README).
package com.deepsea.sdk.callback;

public interface ExitCallback {
    void onExit(boolean needExit);
}

// Stand-in for the vivo union SDK (host service, not rebuilt): the real-name query's answer.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealNameAuth, int cardType);

    void onGetRealNameInfoFailed();
}

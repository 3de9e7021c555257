// Stand-in for the vivo union SDK (host service, not rebuilt): the account callback login answers.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int logoutReason);

    void onVivoAccountLoginCancel();
}

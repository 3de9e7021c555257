// Stand-in for the vivo ad SDK (host service, not rebuilt): callbacks of the older splash ad.
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();
}

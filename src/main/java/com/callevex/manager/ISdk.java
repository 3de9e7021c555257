package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/** One flavour of the vivo ads: banner, interstitial and splash. */
public interface ISdk {
    void init(Activity activity);

    /**
     * Loads an interstitial ahead of showSpot, separate from showing it.
     */
    void loadSpot();

    void onDestory();

    /**
     * SdkManager passes every show and close the same container it laid over its activity.
     */
    void showSplash(ViewGroup mb);

    void showBanner(ViewGroup viewGroup);

    void showSpot(ViewGroup mb);

    void closeBanner(ViewGroup viewGroup);
}

/*
 * Picks one ad flavour from the adtype setting on each init and forwards every banner,
 * interstitial and splash call to it. Every call goes through a single full-size FrameLayout that
 * init lays over the activity's content. init must run before any show or close call, because sdk
 * and container stay null until then. BaseMain.onCreate calls init for each new main activity, so
 * both the flavour and the container are replaced each time.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.sdk.Configure;

/**
 * The game's entry to the ads: runs the one flavour that the settings' "adtype" picks (0 new,
 * 1 video, 2 template, 3 native) with a banner container laid over the activity's content.
 */
public class SdkManager {
    private static SdkManager sdkManager;
    private ISdk sdk;
    private ViewGroup container;

    public static SdkManager getInstance() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    public void init(Activity activity) {
        // Configure.getInt returns 0 for a missing key, so an absent adtype falls to default, as
        // does an unknown one such as 5, giving the new flavour.
        switch (Configure.getInt(activity, "adtype")) {
            case 1:
                sdk = VivoVideoSdk.getInstance();
                break;
            case 2:
                sdk = VivoTemplateSdk.getInstance();
                break;
            case 3:
                sdk = VivoNativeSdk.getInstance();
                break;
            default:
                sdk = VivoNewSdk.getInstance();
                break;
        }
        // A fresh container is made on each init, so shows always land on the latest activity
        // rather than on an earlier one.
        container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        sdk.init(activity);
    }

    public void showBanner() {
        sdk.showBanner(container);
    }

    public void closeBanner() {
        sdk.closeBanner(container);
    }

    public void showSpot() {
        sdk.showSpot(container);
    }

    public void showSplash() {
        sdk.showSplash(container);
    }
}

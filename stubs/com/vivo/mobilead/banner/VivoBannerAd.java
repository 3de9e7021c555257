// Stand-in for the vivo ad SDK (host service, not rebuilt): older banner; its view exists at once and is filled (onAdReady) on the main looper.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdKit;

public class VivoBannerAd {
    private final Handler h = AdKit.main();
    private final FrameLayout v;

    public VivoBannerAd(Activity a, BannerAdParams p, IAdListener l) {
        v = new FrameLayout(a);
        AdKit.load(h, p.getPositionId(), () -> {
            l.onAdReady();
            AdKit.ad(v, 50, false, l::onAdClick, l::onAdClosed, l::onAdShow);
        }, () -> l.onAdFailed(new VivoAdError()));
    }

    /** Empty until the ad is ready; stays empty if the load fails. */
    public View getAdView() {
        return v;
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
    }
}

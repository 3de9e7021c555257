// Stand-in for the vivo ad SDK (host service, not rebuilt): unified banner; loadAd answers on the main looper with a plain 50dp ad view.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Handler h = AdKit.main();
    private final Activity a;
    private final AdParams p;
    private final UnifiedVivoBannerAdListener l;

    public UnifiedVivoBannerAd(Activity a, AdParams p, UnifiedVivoBannerAdListener l) {
        this.a = a;
        this.p = p;
        this.l = l;
    }

    public void loadAd() {
        AdKit.load(h, p.getPositionId(), () -> l.onAdReady(AdKit.ad(new FrameLayout(a), 50, false, l::onAdClick, l::onAdClose, l::onAdShow)),
                () -> l.onAdFailed(new VivoAdError()));
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): unified splash; hands over a full-size view and counts down AdKit.PLAY ms from then.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private final Handler h = AdKit.main();
    private final Activity a;
    private final UnifiedVivoSplashAdListener l;
    private final AdParams p;

    public UnifiedVivoSplashAd(Activity a, UnifiedVivoSplashAdListener l, AdParams p) {
        this.a = a;
        this.l = l;
        this.p = p;
    }

    public void loadAd() {
        AdKit.load(h, p.getPositionId(), () -> {
            l.onAdReady(AdKit.ad(new FrameLayout(a), -1, true, l::onAdClick, () -> {
                destroy();
                l.onAdSkip();
            }, l::onAdShow));
            h.postDelayed(l::onAdTimeOver, AdKit.PLAY);
        }, () -> l.onAdFailed(new VivoAdError()));
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
    }
}

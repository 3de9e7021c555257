// Stand-in for the vivo ad SDK (host service, not rebuilt): native express (template) ad; loadAd answers on the main looper with a plain ad view.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity a;
    private final AdParams p;
    private final UnifiedVivoNativeExpressAdListener l;

    public UnifiedVivoNativeExpressAd(Activity a, AdParams p, UnifiedVivoNativeExpressAdListener l) {
        this.a = a;
        this.p = p;
        this.l = l;
    }

    public void loadAd() {
        AdKit.load(AdKit.main(), p.getPositionId(), () -> {
            VivoNativeExpressView v = new VivoNativeExpressView(a);
            l.onAdReady(AdKit.ad(v, 200, false, () -> l.onAdClick(v), () -> l.onAdClose(v), () -> l.onAdShow(v)));
        }, () -> l.onAdFailed(new VivoAdError()));
    }
}

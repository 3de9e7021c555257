// Stand-in for the vivo ad SDK (host service, not rebuilt): float icon ad; showAd puts a small ad view at the activity's right edge.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final Handler h = AdKit.main();
    private final AdParams p;
    private final UnifiedVivoFloatIconAdListener l;
    private View v;

    public UnifiedVivoFloatIconAd(Activity a, AdParams p, UnifiedVivoFloatIconAdListener l) {
        this.p = p;
        this.l = l;
    }

    public void loadAd() {
        AdKit.load(h, p.getPositionId(), l::onAdReady, () -> l.onAdFailed(new VivoAdError()));
    }

    public void showAd(Activity a) {
        v = AdKit.ad(new FrameLayout(a), 60, false, l::onAdClick, l::onAdClose, null);
        a.addContentView(v, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        l.onAdShow();
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
        AdKit.remove(v);
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): unified reward video; the "video" is a dialog that completes after AdKit.PLAY ms.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;

import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final Handler h = AdKit.main();
    private final AdParams p;
    private final UnifiedVivoRewardVideoAdListener l;
    private MediaListener m;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity a, AdParams p, UnifiedVivoRewardVideoAdListener l) {
        this.p = p;
        this.l = l;
    }

    public void setMediaListener(MediaListener m) {
        this.m = m;
    }

    public void loadAd() {
        AdKit.load(h, p.getPositionId(), () -> {
            ready = true;
            l.onAdReady();
        }, () -> l.onAdFailed(new VivoAdError()));
    }

    /** Does nothing unless a loaded ad is waiting; each load shows once. Closing early gives no reward. */
    public void showAd(Activity a) {
        if (!ready) return;
        ready = false;
        AdKit.dialog(a, l::onAdClick, () -> {
            h.removeCallbacksAndMessages(null);
            l.onAdClose();
        }, null);
        l.onAdShow();
        if (m != null) m.onVideoStart();
        h.postDelayed(() -> {
            if (m != null) m.onVideoCompletion();
            l.onRewardVerify();
        }, AdKit.PLAY);
    }
}

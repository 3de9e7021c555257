// Stand-in for the vivo ad SDK (host service, not rebuilt): older reward video; the "video" is a dialog that completes after AdKit.PLAY ms.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.unified.base.AdKit;

public class VivoVideoAd {
    private final Handler h = AdKit.main();
    private final VideoAdParams p;
    private final VideoAdListener l;
    private boolean ready, done;

    public VivoVideoAd(Activity a, VideoAdParams p, VideoAdListener l) {
        this.p = p;
        this.l = l;
    }

    public void loadAd() {
        AdKit.load(h, p.getPositionId(), () -> {
            ready = true;
            l.onAdLoad();
        }, () -> l.onAdFailed(AdKit.NO_AD));
    }

    /** Does nothing unless a loaded ad is waiting; each load shows once. Closing reports the seconds played. */
    public void showAd(Activity a) {
        if (!ready) return;
        ready = false;
        done = false;
        long t = SystemClock.uptimeMillis();
        AdKit.dialog(a, null, () -> {
            h.removeCallbacksAndMessages(null);
            if (done) l.onVideoCloseAfterComplete();
            else l.onVideoClose((int) ((SystemClock.uptimeMillis() - t) / 1000));
        }, null);
        l.onVideoStart();
        h.postDelayed(() -> {
            done = true;
            l.onVideoCompletion();
            l.onRewardVerify();
        }, AdKit.PLAY);
    }
}

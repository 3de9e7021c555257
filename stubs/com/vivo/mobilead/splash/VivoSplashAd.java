// Stand-in for the vivo ad SDK (host service, not rebuilt): older splash; shows itself over the activity and counts down AdKit.PLAY ms.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.unified.base.AdKit;

public class VivoSplashAd {
    private final Handler h = AdKit.main();
    private final Activity a;
    private final SplashAdListener l;
    private final SplashAdParams p;
    private View v;

    public VivoSplashAd(Activity a, SplashAdListener l, SplashAdParams p) {
        this.a = a;
        this.l = l;
        this.p = p;
    }

    public void loadAd() {
        // This stub answers from the position id alone, without a network request; the vivo SDK
        // fetches a real ad from its servers.
        AdKit.load(h, p.getPositionId(), () -> {
            v = AdKit.ad(new FrameLayout(a), -1, true, l::onADClicked, this::end, null);
            a.addContentView(v, v.getLayoutParams());
            l.onADPresent();
            h.postDelayed(this::end, AdKit.PLAY);
        }, () -> l.onNoAD(new AdError()));
    }

    private void end() {
        close();
        l.onADDismissed();
    }

    public void close() {
        h.removeCallbacksAndMessages(null);
        AdKit.remove(v);
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): older interstitial; load answers on the main looper, showAd opens a dialog.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdKit;

public class VivoInterstitialAd {
    private final Activity a;
    private final InterstitialAdParams p;
    private final IAdListener l;

    public VivoInterstitialAd(Activity a, InterstitialAdParams p, IAdListener l) {
        this.a = a;
        this.p = p;
        this.l = l;
    }

    public void load() {
        AdKit.load(AdKit.main(), p.getPositionId(), l::onAdReady, () -> l.onAdFailed(new VivoAdError()));
    }

    public void showAd() {
        AdKit.dialog(a, l::onAdClick, l::onAdClosed, null);
        l.onAdShow();
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): unified interstitial (picture or video); loads answer on the main looper, shows open a dialog.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Activity a;
    private final AdParams p;
    private final UnifiedVivoInterstitialAdListener l;
    private MediaListener m;

    public UnifiedVivoInterstitialAd(Activity a, AdParams p, UnifiedVivoInterstitialAdListener l) {
        this.a = a;
        this.p = p;
        this.l = l;
    }

    public void setMediaListener(MediaListener m) {
        this.m = m;
    }

    public void loadAd() {
        AdKit.load(AdKit.main(), p.getPositionId(), l::onAdReady, () -> l.onAdFailed(new VivoAdError()));
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        AdKit.dialog(a, l::onAdClick, l::onAdClose, null);
        l.onAdShow();
    }

    public void showVideoAd(Activity x) {
        showAd();
        if (m != null) m.onVideoStart();
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): native ad; loadAd answers with one NativeResponse on the main looper.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdKit;

import java.util.Collections;

public class VivoNativeAd {
    private final Activity a;
    private final NativeAdParams p;
    private final NativeAdListener l;

    public VivoNativeAd(Activity a, NativeAdParams p, NativeAdListener l) {
        this.a = a;
        this.p = p;
        this.l = l;
    }

    public void loadAd() {
        AdKit.load(AdKit.main(), p.getPositionId(),
                () -> l.onADLoaded(Collections.singletonList(new NativeResponse(a, l))), () -> l.onNoAD(new AdError()));
    }
}

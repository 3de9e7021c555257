// Stand-in for the vivo ad SDK (host service, not rebuilt): callbacks of the native express ad.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView v);

    void onAdShow(VivoNativeExpressView v);

    void onAdClick(VivoNativeExpressView v);

    void onAdClose(VivoNativeExpressView v);

    void onAdFailed(VivoAdError error);
}

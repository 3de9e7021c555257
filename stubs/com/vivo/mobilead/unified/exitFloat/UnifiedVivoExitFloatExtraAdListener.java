// Stand-in for the vivo ad SDK (host service, not rebuilt): callbacks of the exit ad.
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoExitFloatExtraAdListener {
    void onAdShow();

    void onAdClick(int i);

    void onAdFailed(VivoAdError error);

    void onAdClose();
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): callbacks of a native ad load.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError error);

    void onAdShow(NativeResponse r);

    void onClick(NativeResponse r);
}

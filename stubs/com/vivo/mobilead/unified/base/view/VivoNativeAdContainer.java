// Stand-in for the vivo ad SDK (host service, not rebuilt): the container a native ad registers its clicks on.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context c) {
        super(c);
    }

    public VivoNativeAdContainer(Context c, AttributeSet a) {
        super(c, a);
    }
}

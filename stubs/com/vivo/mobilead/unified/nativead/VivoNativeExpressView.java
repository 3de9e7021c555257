// Stand-in for the vivo ad SDK (host service, not rebuilt): the view of a native express ad; it plays no video.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    VivoNativeExpressView(Context c) {
        super(c);
    }

    public void setMediaListener(MediaListener m) {
    }

    public void destroy() {
        removeAllViews();
    }
}

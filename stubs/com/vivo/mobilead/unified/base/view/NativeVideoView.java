// Stand-in for the vivo ad SDK (host service, not rebuilt): a native video view; no video is played here.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context c) {
        super(c);
    }

    public NativeVideoView(Context c, AttributeSet a) {
        super(c, a);
    }

    public void start() {
    }

    public void setMediaListener(MediaListener m) {
    }
}

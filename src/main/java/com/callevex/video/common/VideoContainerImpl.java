package com.callevex.video.common;

import android.app.Activity;

/** A reward video source: load, then show. */
public abstract class VideoContainerImpl {
    /**
     * Loading comes first; show() is meant for a video that has been loaded.
     */
    public abstract void loadVideoAD(Activity activity, VideoADListener videoADListener);

    public abstract void show();

    public abstract void destroy();
}

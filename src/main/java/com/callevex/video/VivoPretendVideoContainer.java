/*
 * Satisfies the video container contract by starting the VivoRewardSplash activity on load, so a
 * splash ad is used in place of a reward video, while show and destroy do nothing.
 */
package com.callevex.video;

import android.app.Activity;

import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;

public class VivoPretendVideoContainer extends VideoContainerImpl {

    @Override
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
        VivoRewardSplash.newVivoRewardSplash(activity,videoADListener);
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }
}

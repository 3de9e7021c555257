// Stand-in for the vivo ad SDK (host service, not rebuilt): callbacks of the older reward video ad.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String error);

    void onVideoStart();

    void onVideoCompletion();

    void onRewardVerify();

    void onVideoCached();

    void onVideoError(String error);

    void onVideoCloseAfterComplete();

    void onVideoClose(int seconds);

    void onRequestLimit();

    void onFrequency();

    void onNetError(String error);
}

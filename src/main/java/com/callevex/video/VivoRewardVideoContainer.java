/*
 * Loads a Vivo reward video ad through the VivoVideoAd API and maps its callbacks onto a
 * VideoADListener: onAdLoad gives onReady, onVideoCompletion gives onReward, and load or playback
 * errors give onNoReward. loadVideoAD stores the activity and builds the ad, and show displays it
 * in that activity but does nothing before a load. Without storage and phone-state permission on
 * Android 6.0 and later, loading stops after requesting them and the listener hears nothing.
 */
package com.callevex.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class VivoRewardVideoContainer extends VideoContainerImpl {
    /**
     * Replaced on each load that passes the permission check; show checks it for null.
     */
    private VivoVideoAd vivoVideoAd;

    @Override
    public void show() {
        if (null != vivoVideoAd) {
            vivoVideoAd.showAd(activity);
        }
    }

    /**
     * Saved by loadVideoAD so show can display the ad in the same activity.
     */
    private Activity activity;

    @Override
    public void loadVideoAD(final Activity activity, final VideoADListener videoADListener) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must be granted; if either is missing, both are requested under
            // request code 0 and loading stops.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
                return;
            }
        }
        destroy();
        //视频激励广告位ID
        final String posID = Configure.getIdModel("vivo").getAwardid();
        VideoAdParams.Builder builder = new VideoAdParams.Builder(posID);
        // The reward follows onVideoCompletion, while onRewardVerify and the close callbacks
        // report nothing.
        vivoVideoAd = new VivoVideoAd(activity, builder.build(), new VideoAdListener() {
            @Override
            public void onAdLoad() {
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.ready);
                videoADListener.onReady();
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.log("onfaile", s);
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
                if (videoADListener != null)
                    videoADListener.onNoReward();
            }

            @Override
            public void onVideoStart() {
                // Playback start counts as the show event in both AdReqUtils and RecordAd.
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.show, AdType.unknown, null,posID);
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.show);
            }

            @Override
            public void onVideoCompletion() {
                videoADListener.onReward();
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoError(String s) {
                // A playback error ends the flow with onNoReward, just as a failed load does.
                LogUtils.log("faile", s);
                if (videoADListener != null)
                    videoADListener.onNoReward();
            }

            @Override
            public void onVideoCloseAfterComplete() {

            }

            @Override
            public void onVideoClose(int i) {

            }

            @Override
            public void onRequestLimit() {

            }

            @Override
            public void onFrequency() {

            }

            @Override
            public void onNetError(String s) {

            }
        });
        vivoVideoAd.loadAd();
        // The request is logged as soon as loadAd has been called, ahead of any result.
        AdReqUtils.getInstance().setRecord(AdType.reward, AdType.request, AdType.unknown, null, posID);
        RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.req);
    }

    @Override
    public void destroy() {

    }

}

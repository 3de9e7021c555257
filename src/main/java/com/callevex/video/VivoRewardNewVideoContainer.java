/*
 * Loads a Vivo unified reward video ad and relays its outcome to a VideoADListener as onReady,
 * onReward or onNoReward, while logging request, ready, fail, show and click events to RecordAd
 * and AdReqUtils. loadVideoAD must run first: it stores the activity and creates the ad, and show
 * displays that ad only once it exists. If storage or phone-state permission is missing on Android
 * 6.0 and later, loading stops after asking for them, so the caller gets no callback and must load
 * again later.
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
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class VivoRewardNewVideoContainer extends VideoContainerImpl {
    /**
     * Null until loadVideoAD gets past the permission check; each load replaces it with a new ad
     * object.
     */
    private UnifiedVivoRewardVideoAd vivoVideoAd;

    @Override
    public void show() {
        if (null != vivoVideoAd) {
            vivoVideoAd.showAd(activity);
        }
    }

    /**
     * Set once a result is reported (onRewardVerify, or onVideoError's onNoReward); onAdClose reads
     * it to decide whether a close without reward should report onNoReward.
     */
    private boolean isvideo = false;
    /**
     * Saved by loadVideoAD for show, which needs an activity to display the ad in.
     */
    private Activity activity;

    @Override
    public void loadVideoAD(final Activity activity, final VideoADListener videoADListener) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must be granted; if either is missing, both are requested under
            // request code 0 and no ad is built.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
                return;
            }
        }
        destroy();
        // Reset on each load, so a reward or video error from an earlier ad does not stop this
        // ad's close from reporting onNoReward.
        isvideo = false;
        //视频激励广告位ID
        final String posID = Configure.getIdModel("vivo").getAwardid();
        AdParams.Builder builder = new AdParams.Builder(posID);
        //创建视频激励AD
        vivoVideoAd = new UnifiedVivoRewardVideoAd(activity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.ready);
                if (videoADListener != null)
                    videoADListener.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtils.log("onfaile", vivoAdError.toString());
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
                // A failed load is reported as onNoReward, the same result the caller gets when an
                // ad closes without a reward.
                if (videoADListener != null)
                    videoADListener.onNoReward();
            }

            @Override
            public void onAdShow() {
                // Show and click go only to AdReqUtils, while ready, fail and request are also
                // recorded in RecordAd.
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.show, AdType.unknown, null,posID);
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.onclick, AdType.unknown, null,posID);
            }

            @Override
            public void onAdClose() {
                // A close after onRewardVerify or onVideoError stays silent, so the result already
                // sent is not followed by a second one.
                if (!isvideo) {
                    if (videoADListener != null) {
                        videoADListener.onNoReward();
                    }
                }
            }

            @Override
            public void onRewardVerify() {
                // Set before onReward so the onAdClose that follows does not also report
                // onNoReward.
                isvideo = true;
                if (videoADListener != null)
                    videoADListener.onReward();

            }
        });

        //媒体相关回调
        vivoVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // Marked as reported so the close that follows does not send a second onNoReward.
                isvideo = true;
                if (videoADListener != null)
                    videoADListener.onNoReward();
            }

            @Override
            public void onVideoCompletion() {

            }
        });

        //加载广告
        vivoVideoAd.loadAd();
        // The request is logged as soon as loadAd has been called, not when the ad arrives;
        // onAdReady or onAdFailed later gives the outcome.
        AdReqUtils.getInstance().setRecord(AdType.reward, AdType.request, AdType.unknown, null, posID);
        RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.req);
    }

    @Override
    public void destroy() {

    }

}

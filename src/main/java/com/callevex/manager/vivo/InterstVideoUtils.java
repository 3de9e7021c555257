/*
 * Loads and shows a Vivo interstitial video ad for a given position id, and reports request, show
 * and click events through AdReqUtils. getInstance keeps one instance per Activity in a static
 * field. setShowVideo builds the ad, attaches an empty media listener, starts the load and records
 * the request; the listener shows the ad once it is ready. When a load fails, it falls back to
 * SdkManager's showSpot for the first three failures in a row, and that count resets when an ad is
 * shown.
 */
package com.callevex.manager.vivo;

import android.app.Activity;

import com.callevex.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class InterstVideoUtils {
    public static String TAG = "Vivo_InterstUtils";

    private Activity activity ;

    private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;

    private static InterstVideoUtils interstUtils;

    public InterstVideoUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazy singleton that is not thread-safe; a call with another Activity than the kept one gets a
     * new instance.
     */
    public static InterstVideoUtils getInstance(Activity activity) {
        if (interstUtils == null || interstUtils.activity != activity) {
            interstUtils = new InterstVideoUtils(activity);
        }
        return interstUtils;
    }

    /**
     * Counts load failures on this instance since the last shown ad, across all setShowVideo
     * calls. Values 0, 1 and 2 still trigger the fallback, so the fourth failure in a row gets
     * none until onAdShow sets it back to 0.
     */
    private  int errornum = 0;
    public void setShowVideo(final String interstAdId){
        AdParams.Builder builder = new AdParams.Builder(interstAdId);
        // Each call replaces the previous ad object; onAdReady shows the ad of its own call.
        final UnifiedVivoInterstitialAd[] ad = new UnifiedVivoInterstitialAd[1];
        // The one-element array lets the anonymous listener reach the object created in this same
        // statement, which a plain local could not do inside its own initializer.
        ad[0] = mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                ad[0].showVideoAd(activity);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // The check runs before the increment. With errornum at 2 the fallback still runs
                // and the counter becomes 3; every later failure skips it.
                if(errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.onclick, AdType.unknown,null,interstAdId);
            }

            @Override
            public void onAdShow() {
                // A successful show resets the failure streak, so the next failures get the
                // showSpot fallback again.
                errornum = 0;
                AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.show, AdType.unknown,null,interstAdId);
            }
        });
        // The media callbacks are all left empty. Video progress and video errors are not acted on
        // here; only the interstitial listener above drives showing and fallback.
        mUnifiedVivoInterstitialAd.setMediaListener(new MediaListener() {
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

            }

            @Override
            public void onVideoCompletion() {

            }

            @Override
            public void onVideoCached() {

            }
        });
        mUnifiedVivoInterstitialAd.loadVideoAd();
        // The request is recorded right after loading starts, whatever the load's outcome, so a
        // failed load still counts as a request.
        AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.request, AdType.unknown,null,interstAdId);
    }


}

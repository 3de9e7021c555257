/*
 * Loads a vivo unified interstitial ad and shows it as soon as the SDK reports it ready, logging
 * the request, ready, show and click events. When the ad fails, SdkManager.showSpot is asked to
 * retry, up to a limit set by a counter that a successful show resets. A static field keeps one
 * instance per activity, and each setInterst call starts a separate load with its own listener.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class InterstNewUtils {
    public static String TAG="Vivo_InterstUtils";
    private static InterstNewUtils interstUtils;
    private Activity activity;
    /**
     * Consecutive failure count, set back to 0 by onAdShow.
     */
    private int errornum=0;
    private UnifiedVivoInterstitialAd interstitialAd;

    public InterstNewUtils(Activity activity){
        this.activity=activity;
    }
    /**
     * Later calls with the same activity return the same instance; a different activity gets a new one.
     */
    public static InterstNewUtils getInstance(Activity activity){
        if(interstUtils==null || interstUtils.activity!=activity){
            interstUtils=new InterstNewUtils(activity);
        }
        return interstUtils;
    }
    public void setInterst(final String interstAdId){
        AdParams.Builder adParam = new AdParams.Builder(interstAdId);
        // A local variable cannot be read inside its own initializer, so the array carries the new
        // ad into the listener.
        final UnifiedVivoInterstitialAd[] ad = new UnifiedVivoInterstitialAd[1];
        ad[0] = interstitialAd = new UnifiedVivoInterstitialAd(activity, adParam.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Shows this call's ad, even when a newer setInterst call has replaced the field.
                ad[0].showAd();
                // Ready is logged after showAd has been called.
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready );
            }

            @Override
            public void onAdShow() {
                errornum=0;
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown,null,interstAdId);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show );
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown,null,interstAdId);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click );
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "插屏广告错误"+vivoAdError);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail );
                // Traced: failures seen with errornum 0, 1 and 2 each call showSpot. The fourth
                // failure in a row sees 3 and stops until a show resets the count.
                if (errornum<3){
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }
        });
        // The request is logged after loading starts. Showing happens only later, in onAdReady.
        interstitialAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown,null,interstAdId);
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req );
    }

}

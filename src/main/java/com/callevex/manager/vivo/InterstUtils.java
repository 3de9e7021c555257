/*
 * Loads an interstitial through the vivo VivoInterstitialAd API and shows it as soon as it is
 * ready, logging the request, ready, show and click events. When the ad fails, SdkManager.showSpot
 * is asked to retry, up to a limit set by a counter that a successful show resets. A static field
 * keeps one instance per activity.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

//插屏
public class InterstUtils {
    public static String TAG="Vivo_InterstUtils";
    private VivoInterstitialAd interstitialAd;
    private static InterstUtils interstUtils;
    private Activity activity;
    /**
     * Consecutive failure count, set back to 0 by onAdShow.
     */
    private int errornum=0;
    public InterstUtils(Activity activity){
        this.activity=activity;
    }
    /**
     * Later calls with the same activity return the same instance; a different activity gets a new one.
     */
    public static InterstUtils getInstance(Activity activity){
        if(interstUtils==null || interstUtils.activity!=activity){
            interstUtils=new InterstUtils(activity);
        }
        return interstUtils;
    }
    public void setInterst(final String interstAdId){
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(interstAdId);
        // The array lets the listener reach the ad under construction, which a local variable
        // could not do inside its own initializer.
        final VivoInterstitialAd[] ad = new VivoInterstitialAd[1];
        ad[0] = interstitialAd = new VivoInterstitialAd(activity, builder.build(), new IAdListener() {
            @Override
            public void onAdReady() {
                // Shows the ad from this call even after a newer setInterst call has replaced the
                // field, then logs ready.
                ad[0].showAd();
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
            public void onAdClosed() {
            }
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "插屏广告错误"+vivoAdError);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail );
                // Traced: counts 0, 1 and 2 retry through showSpot. The fourth failure in a row
                // sees 3, and no retry happens until a show resets the count.
                if (errornum<3){
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }
        });
        // This API starts loading with load(); the request and req records follow at once.
        interstitialAd.load();
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown,null,interstAdId);
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req );
    }

}

/*
 * Loads a vivo float icon ad for a position id and shows it as soon as it is ready, logging
 * request, show and click events through AdReqUtils. A static field holds one instance per
 * activity. The current ad is also kept in a field so that destroy, or the next setFloatIcon call,
 * can release it. A failure is only logged and does not trigger a retry.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

//悬浮图标广告
public class FloatIconUtils {
    public static String TAG="Vivo_BannerUtils";
    public static FloatIconUtils floatIconUtils;
    private Activity activity;
    private UnifiedVivoFloatIconAd unifiedVivoFloaticonAd;
    public FloatIconUtils(Activity activity) {
        this.activity=activity;
    }
    /**
     * Later calls with the same activity return the same instance; a different activity gets a new
     * one.
     */
    public static FloatIconUtils getInstance(Activity activity){
        if (floatIconUtils==null || floatIconUtils.activity!=activity){
            floatIconUtils=new FloatIconUtils(activity);
        }
        return floatIconUtils;
    }

    /**
     * Each call destroys the previous ad, then replaces the stored one. The icon is shown as soon
     * as it is ready.
     */
    public void setFloatIcon(final String posid) {
        destroy();
        AdParams adParams = new AdParams.Builder(posid).build();
        // The one-element array lets the listener reach the ad being built, since a local variable
        // cannot be read inside its own initializer.
        final UnifiedVivoFloatIconAd[] ad = new UnifiedVivoFloatIconAd[1];
        ad[0] = unifiedVivoFloaticonAd = new UnifiedVivoFloatIconAd(activity, adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                // Shows this call's ad, even when a newer setFloatIcon call has replaced the field.
                ad[0].showAd(activity);
            }

            @Override
            public void onAdShow() {
                AdReqUtils.getInstance().setRecord(AdType.floaticon, AdType.show, AdType.unknown,null,posid);
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.floaticon, AdType.onclick, AdType.unknown,null,posid);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Failures are logged under a fixed tag, with no retry or fallback.
                Log.e("==============",vivoAdError.toString());
            }
        });
        // Loading is asynchronous, and onAdReady drives the show. The request is logged right
        // after loading starts.
        unifiedVivoFloaticonAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.floaticon, AdType.request, AdType.unknown,null,posid);
    }

    /**
     * The field still points at the destroyed ad until the next setFloatIcon call replaces it.
     */
    public void destroy(){
        if (unifiedVivoFloaticonAd!=null){
            unifiedVivoFloaticonAd.destroy();
        }
    }
}

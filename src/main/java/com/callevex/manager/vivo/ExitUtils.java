/*
 * Shows the vivo exit float ad when the SDK reports one is available, and otherwise hands control
 * back through OnAdListstener.exit so the caller can continue exiting. The request, show, click
 * and close events are logged. exit is called in two cases: when no ad is available, and when
 * showing the ad fails. A static field keeps one instance per activity.
 */
package com.callevex.manager.vivo;

import android.app.Activity;

import com.callevex.manager.RecordAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdHelper;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloatExtraAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

//退屏广告
public class ExitUtils {
    public static ExitUtils exitUtils;
    private Activity activity;
    public ExitUtils(Activity activity) {
        this.activity=activity;
    }
    /**
     * Later calls with the same activity return the same instance; a different activity gets a new one.
     */
    public static ExitUtils getInstance(Activity activity){
        if (exitUtils==null || exitUtils.activity!=activity){
            exitUtils=new ExitUtils(activity);
        }
        return exitUtils;
    }

    //退屏广告
    public void showAd(OnAdListstener onAdListstener) {
            // hasAd is checked first, so a request is logged only when an ad can actually be
            // shown. With no ad, exit runs at once.
            if (UnifiedVivoExitFloadAdHelper.hasAd()) {
            AdReqUtils.getInstance().setRecord(AdType.exitad, AdType.request, AdType.unknown,null,null);
            RecordAd.record(activity, RecordAd.Type.ExitAd, RecordAd.Action.req );
            UnifiedVivoExitFloadAdHelper.showAd(activity, new UnifiedVivoExitFloatExtraAdListener() {
                @Override
                public void onAdShow() {
                    AdReqUtils.getInstance().setRecord(AdType.exitad, AdType.show, AdType.unknown,null,null);
                    RecordAd.record(activity, RecordAd.Type.ExitAd, RecordAd.Action.show );
                }

                @Override
                public void onAdClick(int i) {
                    AdReqUtils.getInstance().setRecord(AdType.exitad, AdType.onclick, AdType.unknown,null,null);
                    RecordAd.record(activity, RecordAd.Type.ExitAd, RecordAd.Action.click );
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    onAdListstener.exit();
                }

                @Override
                public void onAdClose() {
                    RecordAd.record(activity, RecordAd.Type.ExitAd, RecordAd.Action.close );
                }
            });
        }else {
            onAdListstener.exit();
        }
    }
    /**
     * The caller supplies this to carry out its own exit when no exit ad is shown.
     */
    public interface OnAdListstener{
        void exit();
    }

}

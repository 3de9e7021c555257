/*
 * Requests a vivo SDK banner, logs each lifecycle event through RecordAd and AdReqUtils, and puts
 * the ad view at the bottom of a container the caller passes in. A static field holds one instance
 * per activity. The RelativeLayout wrapper is also static and is rebuilt only when getInstance
 * creates a new instance, so getInstance must run before setBannerView or destroy. When a banner
 * fails, SdkManager.showBanner is asked to retry, up to a limit set by a counter that a successful
 * show resets.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.video.common.LogUtils;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerUtils  {
    public static String TAG="Vivo_BannerUtils";
    public static BannerUtils bannerUtils;
    private VivoBannerAd mVivoBanner;
    private Activity activity;
    private static RelativeLayout bannerLayout;
    /**
     * Consecutive failure count, set back to 0 by onAdShow and compared before it is incremented.
     */
    private int errornum=0;

    public BannerUtils(Activity activity){
        this.activity=activity;
    }
    /**
     * Later calls with the same activity get the same instance; a different activity gets a new
     * one. The wrapper layout is created here, together with the instance.
     */
    public static BannerUtils getInstance(Activity activity){
        if(bannerUtils==null || bannerUtils.activity!=activity){
            bannerUtils=new BannerUtils(activity);
            bannerLayout=new RelativeLayout(activity);
            bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return  bannerUtils;
    }
    public void setBannerView(final String bannerid, ViewGroup bannerAd) {
        //释放banner广告
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req );
        BannerAdParams.Builder builder = new BannerAdParams.Builder(bannerid);
        // 设置广告轮播时间，单位为秒
        builder.setRefreshIntervalSeconds(15);
        BannerAdParams params = builder.build();
        mVivoBanner = new VivoBannerAd(activity, params, new IAdListener() {
            @Override
            public void onAdReady() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready );
            }

            @Override
            public void onAdShow() {
                errornum=0;
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown,null,bannerid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show );
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown,null,bannerid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click );
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "Banner广告错误"+vivoAdError);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail );
                // Traced: failures seen with errornum 0, 1 and 2 each retry. The fourth failure in
                // a row sees 3 and stops retrying until a show resets the count.
                if (errornum<3){
                    SdkManager.getInstance().showBanner();
                }
                errornum++;
            }

            @Override
            public void onAdClosed() {
            }
        });
        // The request is logged once the ad object is built, whether or not it returns a view.
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown,null,bannerid);
        View bannerView = mVivoBanner.getAdView();
        // When getAdView returns null, nothing is attached and both containers keep whatever they
        // held before.
        if (bannerView!=null){
            // Both containers are emptied first, because the shared wrapper may still hold the old
            // banner view and may still be attached to bannerAd, or to another container.
            bannerLayout.removeAllViews();
            bannerAd.removeAllViews();
            if (bannerLayout.getParent() != null) ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
            try {
                // Full width and content height. The bottom gravity takes effect only when
                // bannerAd lays its children out the way a FrameLayout does.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = 0;
                //通过竖直置底使得广告展现在底部
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                bannerLayout.addView(bannerView);
                bannerAd.addView(bannerLayout, layoutParams);
            }catch (Exception e){
                LogUtils.log(e.getMessage());
            }

        }
    }
    /**
     * Needs getInstance to have run so that the static wrapper exists. Emptying bannerAd also
     * detaches the wrapper when the wrapper is one of its children.
     */
    public void destroy(ViewGroup bannerAd) {
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        bannerLayout.removeAllViews();
        bannerAd.removeAllViews();
    }
}

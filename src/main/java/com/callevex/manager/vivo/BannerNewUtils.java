/*
 * Shows a Vivo unified banner ad in a caller's container. setBannerView replaces any previous
 * banner object and requests a new one that the SDK refreshes every 15 seconds; when it is ready,
 * the ad view goes into a shared RelativeLayout attached at the bottom of the container. A failed
 * load clears the banner and hands back to SdkManager.showBanner a limited number of times, and
 * closing the ad queues a reload after the refTime delay. Requests, shows, clicks and failures are
 * recorded through RecordAd and AdReqUtils.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerNewUtils {
    public static String TAG = "Vivo_BannerUtils";
    private Activity activity;
    public static BannerNewUtils bannerUtils;

    public BannerNewUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * bannerLayout is created only alongside an instance, anew for each new activity. destroy
     * depends on it being non-null.
     */
    public static BannerNewUtils getInstance(Activity activity) {
        if (bannerUtils == null || bannerUtils.activity != activity) {
            bannerUtils = new BannerNewUtils(activity);
            bannerLayout = new RelativeLayout(activity);
            bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return bannerUtils;
    }

    Handler handler = new Handler();
    private UnifiedVivoBannerAd mVivoBanner;
    private View adView;
    private static RelativeLayout bannerLayout;
    private ViewGroup mviewGroup;
    /**
     * Consecutive failures; reset when an ad is shown.
     */
    private int errornum = 0;
    /**
     * Only queued by onAdClose; it reloads with the banner id currently configured, not the id
     * last passed in, and does nothing if setBannerView has never stored a container.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            if (mviewGroup != null) {
                String bid = Configure.getIdModel("vivo").getBid();
                setBannerView(bid,mviewGroup);
            }
        }
    };

    public void setBannerView(String bannerid, ViewGroup viewGroup) {
        mviewGroup = viewGroup;
        // The previous SDK banner is destroyed before a new one is built, so each instance has at
        // most one loading or shown.
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
        AdParams.Builder builder = new AdParams.Builder(bannerid);
        builder.setRefreshIntervalSeconds(15);
        mVivoBanner = new UnifiedVivoBannerAd(activity, builder.build(), new UnifiedVivoBannerAdListener() {
            /**
             * 广告加载成功
             *
             * @param views
             */
            @Override
            public void onAdReady(View views) {
                adView = views;
                if (adView != null) {
                    bannerLayout.removeAllViews();
                    viewGroup.removeAllViews();
                    // A View can have only one parent, so bannerLayout is detached from its
                    // previous container before being added again; addView would otherwise throw.
                    if (bannerLayout.getParent() != null) ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
                    try {
                        FrameLayout.LayoutParams mLayoutParamsAd = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        mLayoutParamsAd.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        bannerLayout.addView(adView);
                        viewGroup.addView(bannerLayout,mLayoutParamsAd);
                    } catch (Exception e) {
                        LogUtils.log(e.getMessage());
                    }

                }
                // Ready is recorded even when the SDK passes a null view.
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
            }

            @Override
            public void onAdShow() {
                errornum = 0;
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown, null, bannerid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("===============", "onAdFailed" + vivoAdError.toString());
                Log.e(TAG, "Banner广告错误" + vivoAdError);
                destroy(viewGroup);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
                // errornum is checked before it grows: the first three failures in a row call
                // SdkManager.showBanner, and the fourth and later do not until onAdShow resets the
                // count.
                if(errornum<3){
                    SdkManager.getInstance().showBanner();
                }
                errornum++;
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown, null, bannerid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
            }

            @Override
            public void onAdClose() {
                // A non-positive refTime falls back to 15 seconds before the banner is reloaded.
                int refreshtime = Configure.getInt(activity, "refTime");
                refreshtime = refreshtime < 1 ? 15 : refreshtime;
                if (handler != null) {
                    handler.postDelayed(runnable, refreshtime * 1000);
                }
            }
        });
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);
        mVivoBanner.loadAd();

    }

    /**
     * mb must be non-null, since removeAllViews is called on it without a check; bannerLayout is
     * always set by getInstance before it returns an instance.
     */
    public void destroy(ViewGroup mb) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        adView = null;
        bannerLayout.removeAllViews();
        mb.removeAllViews();
    }
}

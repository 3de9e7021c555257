/*
 * Shows a banner built from Vivo native ad responses in a caller's container and keeps it
 * refreshing. setBannerNative clears the old banner, picks the next id round-robin, queues the
 * next refresh and requests an ad; a loaded response is inflated into the native_banner layout by
 * setBanner, and a failure either retries the next id or hands back to SdkManager.showBanner.
 * Requests, results and clicks are recorded through RecordAd and AdReqUtils.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeUtils {
    public static String TAG = "Vivo_BannerUtils";
    private Activity activity;
    public static BannerNativeUtils bannerUtils;
    private List<String> bannerlist = new ArrayList<>();

    public BannerNativeUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A call with another activity than the kept one gets a new instance; the old one's refresh
     * timer is cancelled.
     */
    public static BannerNativeUtils getInstance(Activity activity) {
        if (bannerUtils == null || bannerUtils.activity != activity) {
            if (bannerUtils != null) bannerUtils.destroy(null);
            bannerUtils = new BannerNativeUtils(activity);
        }
        return bannerUtils;
    }

    /**
     * Each run reloads with the next id, so the banner rotates every refresh interval until
     * destroy removes the callback.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            setBannerNative();
        }
    };
    /**
     * Created with the instance, so it binds to the looper of the thread that first calls
     * getInstance for an activity; that thread must have a looper, normally the main thread.
     */
    Handler handler = new Handler();
    private VivoNativeAd vivoNativeAd;
    private ViewGroup mviewGroup;
    /**
     * Consecutive load failures; reset only when onADLoaded fires.
     */
    private int errornum;
    /**
     * Counts requests for the round-robin pick; it is never reset, so a refilled list continues
     * from the current count.
     */
    private int bannernum;
    /**
     * Id of the latest request, used by the click and show records; each refresh overwrites it.
     */
    private String nativeid;

    public void setBannerView(ViewGroup viewGroup, List<String> bannerList) {
        mviewGroup = viewGroup;
        // Keeps the caller's list object, not a copy, so a later clear and refill by getList in
        // VivoNativeSdk or VivoTemplateSdk is seen on the next refresh.
        bannerlist = bannerList;
        setBannerNative();
    }

    public void setBannerNative() {
        // Cancels any pending refresh and empties the container, so only one refresh is queued at
        // a time and the old banner is gone while the new one loads.
        destroy(mviewGroup);
        if (bannerlist.size() > 0) {
            // Round-robin example: with two ids and bannernum 0, 1, 2 the picks are index 0, 1, 0.
            nativeid = bannerlist.get(bannernum % bannerlist.size());
            bannernum++;
        } else {
            nativeid = Configure.getIdModel("vivo").getNativeid();
        }
        int refreshtime = Configure.getInt(activity, "refTime");
        // A missing or non-positive refTime falls back to 15 seconds.
        refreshtime = refreshtime < 1 ? 15 : refreshtime;
        // The refresh is scheduled before the load result is known; a failed load cancels it
        // (onNoAD), and only its retries schedule another.
        handler.postDelayed(runnable, refreshtime * 1000);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(nativeid);
        vivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
                errornum = 0;
                // An empty result, a null first response and material mode 4 return without
                // showing anything; the refresh queued earlier still fires.
                if (list.isEmpty()) {
                    return;
                } else {
                    final NativeResponse nativeResponse = list.get(0);
                    if (nativeResponse == null) {
                        return;
                    } else if (nativeResponse.getMaterialMode() == 4) {
                        return;
                    }

                    setBanner(nativeResponse, mviewGroup);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("===============", "nat==" + "onNoAD" + adError.toString());
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
                Log.e(TAG, "原生广告获取失败" + adError.toString());
                // Example with two ids: the first failure retries the next id, the second and
                // third call SdkManager.showBanner, and from the fourth on nothing more is
                // requested from here. With no ids, the first four failures go to
                // SdkManager.showBanner.
                errornum++;
                handler.removeCallbacks(runnable);
                if (bannerlist.size() > 0) {
                    if (errornum < bannerlist.size()) {
                        //调用广告
                        setBannerNative();
                    } else if (errornum < bannerlist.size() + 2) {
                        destroy(mviewGroup);
                        SdkManager.getInstance().showBanner();
                    }
                } else {
                    if (errornum < 5) {
                        destroy(mviewGroup);
                        SdkManager.getInstance().showBanner();
                    }
                }
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {

            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.onclick, AdType.unknown, null, nativeid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
            }
        });
        vivoNativeAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.request, AdType.unknown, null, nativeid);
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
    }

    private void setBanner(NativeResponse nativeADDataRef, final ViewGroup mviewGroup) {
        // Height is bannerh in dp, or 72 dp when bannerh is missing or below 1, converted by
        // Utils.dip2px.
        int bannerchet = Utils.dip2px(activity, Configure.getInt(activity, "bannerh") < 1 ? 72f : Configure.getInt(activity, "bannerh"));
        FrameLayout.LayoutParams bannerparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerchet);
        bannerparams.gravity = Gravity.BOTTOM;
        LayoutInflater inflater = activity.getLayoutInflater();
        View main = inflater.inflate(com.callevex.util.Utils.getId(activity, "layout", "native_banner"), null);
        VivoNativeAdContainer nativeAdContainer = main.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_vivolay"));
        ImageView close = main.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_close"));
        ImageView img = main.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_img"));
        TextView title = main.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_title"));
        TextView details = main.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_details"));
        TextView comeon = main.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_comeon"));


        if (nativeADDataRef.getImgUrl() != null && nativeADDataRef.getImgUrl().size() > 0) {
            Picasso.with(activity).load(nativeADDataRef.getImgUrl().get(0)).into(img);
        }
        title.setText(nativeADDataRef.getTitle() != null ? nativeADDataRef.getTitle() : "");
        details.setText(nativeADDataRef.getDesc() != null ? nativeADDataRef.getDesc() : "");

        // Closing only empties the container; the refresh queued by setBannerNative still fires
        // and brings a new banner back.
        close.setOnClickListener(view -> {
            if (mviewGroup != null) {
                mviewGroup.removeAllViews();
            }
        });
        // App status 0 and 1 each pick their own label; any other value uses banner_typ3.
        switch (nativeADDataRef.getAPPStatus()) {
            case 0:
                comeon.setText(com.callevex.util.Utils.getStringId(activity, "banner_typ1"));
                break;
            case 1:
                comeon.setText(com.callevex.util.Utils.getStringId(activity, "banner_typ2"));
                break;
            default:
                comeon.setText(com.callevex.util.Utils.getStringId(activity, "banner_typ3"));
                break;
        }

        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.show, AdType.unknown, null, nativeid);

        nativeADDataRef.registerView(nativeAdContainer, null, comeon);
        if (mviewGroup != null) {
            mviewGroup.removeAllViews();
            mviewGroup.addView(main, bannerparams);
        }
    }

    public void destroy(ViewGroup mb) {
        // A null mb only cancels the pending refresh, which is how getInstance and onDestory stop
        // a banner without touching a container.
        handler.removeCallbacks(runnable);
        if (mb != null) {
            mb.removeAllViews();
        }
    }

}

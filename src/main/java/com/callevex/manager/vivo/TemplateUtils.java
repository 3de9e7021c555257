/*
 * Shows a Vivo native express (template) ad in an overlay laid over the activity's content, and
 * reports request, show and click events through AdReqUtils. setTemplate first tears down any
 * earlier ad and overlay with destroy, builds a new overlay with setLayout, then starts the load.
 * When the ad is ready, the listener puts its view into the overlay's lower region and keeps it in
 * expressView so that destroy can release it. Closing or clicking the ad calls destroy, which
 * removes the overlay. The first three load failures in a row fall back to SdkManager's showSpot,
 * and a ready ad resets that count.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callevex.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class TemplateUtils {
    public static String TAG = "Vivo_BannerUtils";
    private Activity activity;

    private VivoNativeExpressView expressView;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    public static TemplateUtils templateUtils;

    /**
     * Root of the overlay, added to the activity's content. It is null whenever no overlay is
     * attached, and destroy uses that as its guard.
     */
    private LinearLayout linearLayout;

    /**
     * Container that receives the ad view inside the root overlay. setLayout replaces it, but
     * destroy does not clear it.
     */
    private LinearLayout layout;

    public TemplateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazy singleton that is not thread-safe; a call with another Activity gets a new instance.
     */
    public static TemplateUtils getInstance(Activity activity) {
        if (templateUtils == null || templateUtils.activity != activity) {
            templateUtils = new TemplateUtils(activity);
        }
        return templateUtils;
    }
    /**
     * Builds a vertical root that fills the content area, split by weight into an empty spacer
     * (weight 1) on top and a centered ad area (weight 4) below. With 2000 px of height, the
     * spacer gets 400 px and the ad area 1600 px. It must run before loadAd, because onAdReady
     * adds into layout.
     */
    private void setLayout(){
        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        activity.addContentView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout layout0 = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams0.weight = 1;
        linearLayout.addView(layout0, layoutParams0);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 4;
        layoutParams.gravity = Gravity.CENTER;

        layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        linearLayout.addView(layout, layoutParams);

    }

    /**
     * Failure streak since the last ready ad. Values 0 to 2 trigger showSpot, so at most three
     * fallbacks happen in a row.
     */
    private int errornum = 0;
    public void setTemplate(final String posid) {
        // Tearing down first means repeated calls do not stack another full-screen overlay on top
        // of the previous one.
        destroy();
        setLayout();
        AdParams.Builder builder = new AdParams.Builder(posid).setVideoPolicy(1);
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(),
                new UnifiedVivoNativeExpressAdListener() {

                    @Override
                    public void onAdReady(VivoNativeExpressView adView) {
                        // Resetting on ready rather than on show means a loaded ad restores the
                        // showSpot fallback for later failures.
                        errornum = 0;
                        layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        // Kept so that destroy can call destroy on the view and drop it.
                        expressView = adView;
                        adView.setMediaListener(new MediaListener() {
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
                    }

                    @Override
                    public void onAdClose(VivoNativeExpressView adView) {
                        destroy();
                    }

                    @Override
                    public void onAdClick(VivoNativeExpressView adView) {
                        AdReqUtils.getInstance().setRecord(AdType.templatenat, AdType.onclick, AdType.unknown,null,posid);
                        // A click records the event and then removes the whole overlay, the same
                        // as a close.
                        destroy();
                    }

                    @Override
                    public void onAdShow(VivoNativeExpressView adView) {
                        AdReqUtils.getInstance().setRecord(AdType.templatenat, AdType.show, AdType.unknown,null,posid);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        Log.e("=======ttt", vivoAdError.toString() + "==");
                        // The check comes before the increment: errornum values 0, 1 and 2 call
                        // showSpot, and from 3 onward failures are only logged.
                        if (errornum < 3) {
                            SdkManager.getInstance().showSpot();
                        }
                        errornum++;
                    }

                });
        nativeExpressAd.loadAd();
        // Recorded right after loading starts, so it counts requests whether or not the ad
        // arrives.
        AdReqUtils.getInstance().setRecord(AdType.templatenat, AdType.request, AdType.unknown,null,posid);
    }



    /**
     * Releases the ad view, detaches and clears the overlay, and drops the ad object. A second
     * call finds expressView and linearLayout null and only clears nativeExpressAd again.
     */
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }

        if (linearLayout != null) {
            linearLayout.removeAllViews();
            ((ViewGroup)linearLayout.getParent()).removeView(linearLayout);
            linearLayout = null;
        }

        nativeExpressAd = null;
    }

}

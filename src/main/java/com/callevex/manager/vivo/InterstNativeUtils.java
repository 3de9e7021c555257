/*
 * Loads a vivo native ad and draws it as a full-screen overlay on the activity's content, acting
 * as an interstitial. setInterstNativadShow stores a list of position ids and starts a load. Each
 * load takes the next id in turn, or falls back to the configured native id when the list is
 * empty. When a load succeeds, the first response is inflated into the native_lay layout unless it
 * is video material. When a load fails, the next id is tried, then SdkManager.showSpot, within a
 * limit set by errornum. destroy detaches the overlay before every new load, on close and on
 * click.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

//插屏 原生广告
public class InterstNativeUtils {
    public static String TAG="Vivo_InterstUtils";
    private VivoNativeAd mVivoNativeAd;
    private static InterstNativeUtils interstUtils;
    private Activity activity;
    /**
     * A count that keeps rising and is reduced modulo the list size. It is not reset when a new
     * list is set, so rotation carries on from where it was.
     */
    private int spotnum=0;
    private List<String> spotlist=new ArrayList<>();
    /**
     * Consecutive no-ad count, reset when any load succeeds.
     */
    private int errornum;
    /**
     * The overlay currently attached to the activity, or null when none is shown.
     */
    private View nativeview;
    /**
     * The id of the latest load. Click and show records read this field, so they carry the newest
     * id.
     */
    private String posID;
    public InterstNativeUtils(Activity activity){
        this.activity=activity;
    }
    /**
     * Later calls with the same activity return the same instance; a different activity gets a new one.
     */
    public static InterstNativeUtils getInstance(Activity activity){
        if(interstUtils==null || interstUtils.activity!=activity){
            interstUtils=new InterstNativeUtils(activity);
        }
        return interstUtils;
    }
    public void setInterstNativadShow(List<String> spotlist){
        // The caller's list is stored as it is and read again on every retry.
        this.spotlist=spotlist;
        setInterstNativad();
    }
    private void setInterstNativad(){
        // Any overlay still shown is removed before a new ad is requested.
        destroy();
        if (spotlist.size()>0){
            // Traced with 3 ids: spotnum 0, 1, 2, 3 picks indices 0, 1, 2, 0, and spotnum 4 picks
            // index 1.
            posID=spotlist.get(spotnum%spotlist.size());
            spotnum++;
        }else {
            // With an empty list, every load uses the one native id configured for vivo.
            posID= Configure.getIdModel("vivo").getNativeid();
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posID);
        mVivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.ready );
                errornum=0;
                // Only the first response is used. An empty list, a null first entry or video
                // material shows nothing and starts no retry.
                if (!list.isEmpty()) {
                    NativeResponse nativeResponse = list.get(0);
                    // 视频素材（4）不展示
                    if (nativeResponse!=null && nativeResponse.getMaterialMode()!=4){
                        setNatives(nativeResponse);
                    }
                }
            }
            @Override
            public void onNoAD(AdError adError) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail );
                Log.e(TAG,"原生广告获取失败"+adError.toString());
                // The count is incremented before the checks below. Traced with 3 ids: failures 1
                // and 2 reload with the next id, failures 3 and 4 call showSpot, and from 5 on
                // nothing is tried.
                errornum++;
                if (spotlist.size()>0){
                    if (errornum<spotlist.size()){
                        setInterstNativad();
                    }else if (errornum<spotlist.size()+2){
                        SdkManager.getInstance().showSpot();
                    }
                }else {
                    // With no list, failures 1 to 4 call showSpot and later failures stop.
                    if (errornum<5){
                        SdkManager.getInstance().showSpot();
                    }
                }
            }
            @Override
            public void onClick(NativeResponse nativeResponse) {
                AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, AdType.unknown,null,posID);
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click );
                // A click on the ad removes the overlay.
                destroy();
            }
            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        });
        mVivoNativeAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, AdType.unknown,null,posID);
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req );
    }

    /**
     * Builds the overlay from the native_lay layout, looking views up by name through Utils. It
     * loads the first image with Picasso, uses empty text when the title or description is null,
     * and sets the button label from the app status. It then registers the SDK container with
     * native_comeon as the click target. The show is logged here, because the SDK's onAdShow
     * callback does nothing.
     */
    private void setNatives(NativeResponse nativeResponse) {
        // 布局属性
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER;
        nativeview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "native_lay"),null);
        VivoNativeAdContainer nat_lay1 = nativeview.findViewById(Utils.getfindId(activity, "native_vivolay"));
        View nat_lay = nativeview.findViewById(Utils.getfindId(activity, "native_lay"));
        ImageView native_close = nativeview.findViewById(Utils.getfindId(activity, "native_close"));
        ImageView native_img = nativeview.findViewById(Utils.getfindId(activity, "native_img"));

        TextView native_title = nativeview.findViewById(Utils.getfindId(activity, "native_title"));
        TextView native_details = nativeview.findViewById(Utils.getfindId(activity, "native_details"));
        TextView native_comeon = nativeview.findViewById(Utils.getfindId(activity, "native_comeon"));
        // The image loads only when at least one URL exists; otherwise the image view keeps its
        // layout default.
        if (nativeResponse.getImgUrl()!=null&&nativeResponse.getImgUrl().size()>0){
            Picasso.with(activity).load(nativeResponse.getImgUrl().get(0)).into(native_img);
        }
        native_title.setText(nativeResponse.getTitle()!=null?nativeResponse.getTitle():"");
        native_details.setText(nativeResponse.getDesc()!=null?nativeResponse.getDesc():"");
        // The close button removes the overlay and drops the ad reference.
        native_close.setOnClickListener(view -> {
            destroy();
        });
        int status = nativeResponse.getAPPStatus();
        // Status 0 and status 1 each get their own label, and any other status gets a third,
        // default label.
        switch (status) {
            case 0:
                native_comeon.setText("点击安装");
                break;
            case 1:
                native_comeon.setText("立即打开");
                break;
            default:
                native_comeon.setText("查看详细");
                break;
        }
        // 注册交互view
        nativeResponse.registerView(nat_lay1, null, native_comeon);

        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, AdType.unknown,null,posID);
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show );
        // addContentView places the overlay on top of the existing content, matching the parent in
        // both directions.
        activity.addContentView(nativeview,layoutParams);
    }

    /**
     * Renders a video response in the layout_stream_video layout, with the title and the same
     * status-to-label mapping as setNatives. It attaches the container at content size, registers
     * the video view with the SDK and starts playback. Its media listener only logs.
     */
    private void setVideo(NativeResponse nativeResponse) {
        VivoNativeAdContainer container = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(
                Utils.getLayoutId(activity, "layout_stream_video"), null);

        NativeVideoView nvv_video = container.findViewById(Utils.getfindId(activity, "nvv_video"));
        Button btn_install = container.findViewById(Utils.getfindId(activity, "btn_install"));
        TextView tv_title = container.findViewById(Utils.getfindId(activity, "tv_title"));
        tv_title.setText(nativeResponse.getTitle());
        int status = nativeResponse.getAPPStatus();
        switch (status) {
            case 0:
                btn_install.setText("点击安装");
                break;
            case 1:
                btn_install.setText("立即打开");
                break;
            default:
                btn_install.setText("查看详细");
                break;
        }

        activity.addContentView(container, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //注册并点击事件
        nativeResponse.registerView(container, null, btn_install, nvv_video);

        //视频播放回调监听
        nvv_video.start();
        nvv_video.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }
        });
    }

    /**
     * Detaches the overlay from its parent when one is set and clears the SDK ad reference. The
     * view is left untouched when no overlay exists.
     */
    public void destroy(){
        if (nativeview!=null){
            ((ViewGroup)nativeview.getParent()).removeView(nativeview);
            nativeview=null;
        }
        mVivoNativeAd=null;
    }

}

/*
 * Loads one native ad through the ad SDK and shows it in the portrait card layout. loadNativeAD
 * first checks runtime permissions, then builds a request for the configured native position ID
 * and starts loading. onADLoaded picks one response, copies its fields into a VivoUIBean and
 * builds the card. When the card reports success, the callback attaches it, signals the caller and
 * registers the SDK container with the chosen response, in that order. Request, show and click
 * events are recorded through AdReqUtils, each against the same position ID.
 */
package com.callevex.nativead.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.ly.common.utils.LogUtils;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerNativeCustomImpl;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.sdk.Configure;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.List;

public class VivoNativeCustomContainer extends ContainerNativeCustomImpl {

    /**
     * Set in onADLoaded and read later in the card's success callback, so the registered response
     * is the one the card was built from.
     */
    private NativeResponse nativeResponse;
    private VivoNativeAd vivoNativeAd;

    public VivoNativeCustomContainer() {
        super();
    }

    public VivoNativeCustomContainer(Object tag) {
        super(tag);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadNativeAD(final Activity activity, final float width, final float height, final ADLoadListener adLoadListener) {
        // From API 23 up, if either the storage or the phone-state permission is missing, both are
        // requested with request code 0 and the method returns. Nothing loads on this call, so the
        // ad must be requested again once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                activity.requestPermissions(permissions, 0);
                return;
            }
        }
        // The base destroy() runs before any new request is built, which covers the case where
        // this container already holds an earlier ad.
        destroy();
        // Final so the anonymous listeners below record every event against the position ID used
        // for this request.
        final String posID = Configure.getIdModel("vivo").getNativeid();
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posID);
        vivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                int size = list.size();
                // An empty list ends the load quietly: no card is built and the load listener is
                // never called.
                if(size == 0) return;
                nativeResponse = list.get(0);
                // Prefers the first response whose getAdType() is 2 and otherwise keeps the first
                // item. For types [1, 2, 2] index 1 is taken; for [1, 3] index 0 is kept.
                for(int i=0; i<size; i++){
                    if(list.get(i).getAdType() == 2){
                        nativeResponse = list.get(i);
                        break;
                    }
                }
                if(nativeResponse == null) return;

                String imgpath;
                // Only the first image URL is used, even when the response carries several.
                if(nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0){
                    imgpath =nativeResponse.getImgUrl().get(0);
                }else{
                    // Null when the response has no image URLs: the image loader leaves the view
                    // empty for null, where it rejects a blank path.
                    imgpath = null;
                }
                VivoUIBean nativeAD = new VivoUIBean(
                        nativeResponse.getIconUrl(),
                        nativeResponse.getTitle(),
                        imgpath,
                        nativeResponse.getAdLogo(),
                        nativeResponse.getDesc());

                // A fresh card is built for each loaded ad and stored in the inherited containerUI
                // field.
                containerUI = new VivoContainerNormalUI(activity, tag);
                containerUI.initView(nativeAD, new UIListener() {
                    @Override
                    public void onClosed() {
                        // The card's close button tears down this whole container through
                        // destroy().
                        VivoNativeCustomContainer.this.destroy();
                    }

                    @Override
                    public void onViewInitSuccess() {
                        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, AdType.unknown, null, posID);
                        // The show is recorded first, then the card is attached and the caller
                        // signalled. Registration comes last, once the container is in place.
                        addContainer(activity, width, height);
                        callADLoadSuccess(activity, adLoadListener);
                        // The cast holds because containerUI was assigned a VivoContainerNormalUI
                        // just before initView was called.
                        VivoContainerNormalUI vivoContainerNormalUI = (VivoContainerNormalUI)containerUI;
                        VivoNativeAdContainer nativeAdContainer = vivoContainerNormalUI.getNativeAdContainer();
                        if(nativeAdContainer != null){
                            nativeResponse.registerView(nativeAdContainer, null, null);
                        }
                    }

                    @Override
                    public void onClicked(View view) {

                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        LogUtils.log("原生广告加载失败", msg);
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.log("原生广告加载失败", adError.getErrorCode() + adError.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // An ad click reported by the SDK closes this container first and then records the
                // click.
                VivoNativeCustomContainer.this.close();
                AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, AdType.unknown, null, posID);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        });
        vivoNativeAd.loadAd();
        // The request is recorded as soon as loadAd() returns, whatever the outcome of the load
        // later.
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, AdType.unknown, null, posID);
    }

    @Override
    public void loadNativeADTemplet1280x720(Activity activity, float width, ADLoadListener adLoadListener) {

    }
}

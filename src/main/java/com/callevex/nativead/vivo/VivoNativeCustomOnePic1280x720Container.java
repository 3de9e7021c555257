/*
 * Loads one native ad for the 1280x720 single-image layout. It falls back to another source when
 * the SDK returns no ad or the layout reports failure. loadNativeADTemplet1280x720 checks
 * permissions, creates the layout before the request so that onADLoaded can fill it, resolves a
 * position ID and starts loading. A successful layout is attached at the requested width, reported
 * to the caller, and then registered with the chosen response. loadNativeAD routes into the same
 * path and ignores its height.
 */
package com.callevex.nativead.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.ly.common.utils.LogUtils;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerNativeCustomScaleFixedImpl;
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

public class VivoNativeCustomOnePic1280x720Container extends ContainerNativeCustomScaleFixedImpl {
    private NativeResponse nativeResponse;
    private VivoNativeAd vivoNativeAd;
    /**
     * Kept as a field so the listeners record the show and click against the ID resolved for the
     * latest request.
     */
    private String posID;

    public VivoNativeCustomOnePic1280x720Container() {
        super();
    }

    public VivoNativeCustomOnePic1280x720Container(Object tag) {
        super(tag);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadNativeADTemplet1280x720(final Activity activity, final float width, final ADLoadListener adLoadListener) {
        // A missing permission leads to a request for both permissions and an early return, so no
        // ad is requested on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                activity.requestPermissions(permissions, 0);
                return;
            }
        }

        // The base destroy() runs first, before the new layout replaces containerUI.
        destroy();
        // Created before loading, because onADLoaded calls initView on this instance rather than
        // building its own.
        containerUI = new VivoContainerOnePic1280x720UI(activity, tag);
        posID = Configure.getIdModel("vivo").getNat1280id();
        // A null or empty 1280x720 position ID falls back to the general native position ID, so a
        // request is always made with some configured ID.
        if(posID == null || "".equals(posID)){
            posID = Configure.getIdModel("vivo").getNativeid();
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posID);
        vivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                int size = list.size();
                if(size == 0) return;
                nativeResponse = list.get(0);
                // Takes the first response with getAdType() equal to 2 and otherwise keeps index
                // 0. For types [3, 2] it takes index 1.
                for(int i=0; i<size; i++){
                    if(list.get(i).getAdType() == 2){
                        nativeResponse = list.get(i);
                        break;
                    }
                }
                if(nativeResponse == null) return;

                String imgpath;
                if(nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0){
                    imgpath =nativeResponse.getImgUrl().get(0);
                }else{
                    imgpath = null;
                }
                VivoUIBean nativeAD = new VivoUIBean(
                        nativeResponse.getIconUrl(),
                        nativeResponse.getTitle(),
                        imgpath,
                        nativeResponse.getAdLogo(),
                        nativeResponse.getDesc());

                containerUI.initView(nativeAD, new UIListener() {
                    @Override
                    public void onClosed() {
                        // Unlike the portrait container, a close from the layout calls close()
                        // rather than destroy().
                        VivoNativeCustomOnePic1280x720Container.this.close();
                    }

                    @Override
                    public void onViewInitSuccess() {
                        // Attaches at the requested width, reports success, and records the show.
                        // Only after that is the SDK container registered with the response.
                        addContainer(activity, width);
                        callADLoadSuccess(activity, adLoadListener);
                        AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.show, AdType.unknown, null, posID);
                        VivoContainerOnePic1280x720UI vivoContainerOnePic1280x720UI = (VivoContainerOnePic1280x720UI)containerUI;
                        VivoNativeAdContainer nativeAdContainer = vivoContainerOnePic1280x720UI.getNativeAdContainer();
                        if(nativeAdContainer != null){
                            nativeResponse.registerView(nativeAdContainer, null, null);
                        }
                    }

                    @Override
                    public void onClicked(View view) {

                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        LogUtils.log("Vivo原生广告加载失败", msg);
                        // A layout failure passes the same activity, tag, width and load listener
                        // to loadLy1280x720, so the fallback load reports to the original caller.
                        loadLy1280x720("vivo", activity, tag, width, adLoadListener);
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.log("Vivo原生广告加载失败", adError.getErrorCode() + adError.getErrorMsg());
                // When the SDK has no ad, the fallback load starts first and then SdkManager is
                // asked to show its spot ad; both calls always run.
                loadLy1280x720("vivo", activity, tag, width, adLoadListener);
                SdkManager.getInstance().showSpot();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // An SDK click closes this container before recording the click under the 1280x720
                // type.
                VivoNativeCustomOnePic1280x720Container.this.close();
                AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.onclick, AdType.unknown, null, posID);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        });
        vivoNativeAd.loadAd();

        AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.request, AdType.unknown, null, posID);
    }

    @Override
    public void loadNativeAD(Activity activity, float width, float height, ADLoadListener adLoadListener) {
        // The height is dropped because this path sizes the layout by width alone.
        loadNativeADTemplet1280x720(activity, width, adLoadListener);
    }
}

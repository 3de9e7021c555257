/*
 * Starts the vivo union SDK and the vivo ad SDK when the application process is created, but only
 * if the user's agreement to the protocol is already stored in SharedInfoService. Otherwise both
 * stay uninitialized until other code calls the public static entry points. The static flags issdk
 * and isad record which SDK has been started, and initSdk uses its flag to return early. The
 * static instance lets the static initAd hand the application object to the ad manager. Each
 * launch also reports an application-stage event and resets the stored "issplash" value to false.
 */
package com.game.main;

import android.util.Log;

import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

public class CmgameApplication extends MyApplication {

    /**
     * Set once VivoUnionSDK.initSdk has been called, so later calls such as the one in
     * PayVivo.init become no-ops.
     */
    public static boolean issdk;
    /**
     * Set right after the ad init request is issued, whether the callback later reports success or
     * failure.
     */
    public static boolean isad;

    /**
     * initAd reads this, so onCreate must assign it before initAd runs.
     */
    private static CmgameApplication application;

    public void onCreate() {
        super.onCreate();
        this.application = this;

        boolean isAgreeProcol = SharedInfoService.getInstance(this).getIsAgreeProtocol();
        // With agreement already stored, the ad SDK starts first and the union SDK follows with
        // its privacy flag passed as true.
        if (isAgreeProcol) {
            CmgameApplication.initAd();
            CmgameApplication.initSdk(isAgreeProcol);
        }

        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.application);
        SpUtils.put(CmgameApplication.mContext, "issplash", false);

    }


    /**
     * Reads manifest meta-data "VIVO_APP_ID" and drops its first four characters, so the stored
     * value must be at least four characters long or substring throws.
     */
    public static void initSdk(boolean isAgreeProcol) {
        // The first call's privacy flag wins. If agreement was stored, onCreate has already passed
        // true and PayVivo's later call with false returns here. If not, PayVivo's call is the one
        // that starts the SDK.
        if (issdk) return;
        //SDK初始化
        String appId = Configure.getMetaByKey(mContext, "VIVO_APP_ID").substring(4);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(isAgreeProcol);
        VivoUnionSDK.initSdk(mContext, appId, false, configInfo);
        issdk = true;
    }


    @SuppressWarnings("deprecation")
    public static void initAd() {
        // The media id comes from the "vivo" id model. The controller below refuses wifi state,
        // external writes, location and phone state, returns null for location and IMEI, and
        // allows personalized recommendation.
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(Configure.getIdModel("vivo").getAppid())
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseWifiState() {
                        //是否允许读取wifi状态信息
                        return false;
                    }
                    @Override
                    public boolean isCanUseWriteExternal() {
                        //是否允许读取写入信息
                        return false;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        //是否允许个性化推荐
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        //是否允许读取地理位置信息
                        return false;
                    }

                    @Override
                    public VLocation getLocation() {
                        //获取经纬度
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        //是否允许读取手机信息
                        return false;
                    }

                    @Override
                    public String getImei() {
                        //获取设备号
                        return null;
                    }
                })
                .build();

        // The outcome is only logged, and a failure leaves isad unchanged.
        VivoAdManager.getInstance().init(application, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d("SDKInit", "suceess");
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                Log.e("SDKInit", "failed: " + vivoAdError.toString());
            }
        });
        isad = true;
    }
}

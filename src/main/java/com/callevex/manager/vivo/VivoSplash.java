/*
 * Splash activity built on the older Vivo splash API. It records the launch, waits for the
 * privacy-protocol agreement, sets up the ad SDK if needed, then loads a splash ad and afterwards
 * goes to GameMain or simply closes. No container view is added here; the ad object is given this
 * activity as both context and listener. A failed load leaves at once, while dismissal goes
 * through next, which with canJump, onPause and onResume leaves only in the foreground.
 * toNextActivity starts GameMain only on a first launch and always finishes the activity.
 */
package com.callevex.manager.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

import java.util.Calendar;

public class VivoSplash extends Activity implements SplashAdListener {

    /**
     * 开屏广告加载超时时间
     */
    private static final int FETCH_TIME_OUT = 5000;

    /**
     * 开屏广告位id
     */
    private String spsid;

    /**
     * 是否可以进入下一个页面的标志
     */
    public boolean canJump = false;

    private VivoSplashAd vivoSplashAd;

    private  static String APP_TITLE = "Vivo广告联盟";
    private  static String APP_DESC = "让天下没有难做的广告";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        // Logs that the splash activity was opened, before the protocol and ad steps.
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        SpUtils.put(this,"splashtime",System.currentTimeMillis());

        // issplash is read before it is set, so once the run's launch is past (an earlier splash or
        // GameMain set it) location is onRestart and toNextActivity only finishes the activity.
        issplash = SpUtils.getBoolean(this,"issplash");
        if(!issplash){
            location =  AdType.first;
            SpUtils.put(this,"issplash",true);
        }else{
            location = AdType.onRestart;
        }
        initProtocol();
    }

    /**
     * An isprotocol config of 1 skips the dialog and stores the agreement as given. Otherwise the
     * dialog appears until the user agrees once. Cancelling finishes the activity and exits the
     * process with status 1; agreeing goes on to initad.
     */
    private void initProtocol(){

        SharedInfoService sharedInfoService= SharedInfoService.getInstance(this);
        boolean config  = Configure.getInt(this,"isprotocol") == 1;
        if (!config){
            if(!sharedInfoService.getIsAgreeProtocol()){
                MyProtocolDialog protocolDialog = new MyProtocolDialog(this, false, new
                        MyProtocolDialog.dialogClick() {
                            @Override
                            public void oncancel() {
                                VivoSplash.this.finish();
                                System.exit(1);
                            }

                            @Override
                            public void sure() {
                                initad();
                            }
                        });
                protocolDialog.show();
            }else{
                initad();
            }
        }else{
            sharedInfoService.setIsAgreeProtocl(true);
            initad();
        }
    }


    /**
     * 运行时权限申请，两天内最多申请一次
     */
    private void hanldeRuntimePermission() {
        long time = (long) SpUtils.getKey(CmgameApplication.mContext, "permisstime", 0L);
        if (time>0 && Calendar.getInstance().getTime().getTime()-time < 2*24*60*60*1000L){
            initad();
        }else {
            SpUtils.put(CmgameApplication.mContext, "permisstime", Calendar.getInstance().getTime().getTime());
            PermissionPresenter.getInstance()
                    .init(new PermissionPresenter.PermissionView() {
                        @Override
                        public void onAuthSuccess() {
                            initad();
                        }

                        @Override
                        public void onAuthFailure(String[] permissions) {
                            initad();
                        }
                    })
                    .addPermission(Manifest.permission.READ_PHONE_STATE)
                    .requestPermissions(this); // 请求权限
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionPresenter can call onAuthSuccess or
        // onAuthFailure.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * If the ad SDK has not been set up, it is initialised first and the fetch is posted 500 ms
     * later on a Handler. Otherwise the fetch runs right away.
     */
    private void initad(){
        if(!CmgameApplication.isad) {
            CmgameApplication.initAd();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    fetchSplashAD();
                }
            }, 500);
        }else{
            fetchSplashAD();
        }
    }



    /**
     * Sets the title, description, timeout and orientation for the splash, then starts the load. A
     * title over five characters is replaced with a fixed one. spsid is used as read, with no
     * empty check, and any exception while building or loading sends the user on through
     * toNextActivity.
     */
    private void fetchSplashAD(){
        APP_DESC = "经典趣味休闲小游戏";

        try {
            APP_TITLE = Utils.getString(this, Utils.getStringId(this, "app_name"));
            if(APP_TITLE.length()>5){
                APP_TITLE = "休闲游戏";
            }
            spsid = Configure.getIdModel("vivo").getSpsid();

            SplashAdParams.Builder builder = new SplashAdParams.Builder(spsid);
            builder.setFetchTimeout(FETCH_TIME_OUT);
            builder.setAppTitle(APP_TITLE);
            builder.setAppDesc(APP_DESC);

            if(getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE){
                //横屏
                builder.setSplashOrientation(2);
            }else{
                builder.setSplashOrientation(1);
            }

            // This activity acts as the SplashAdListener, so onADDismissed, onNoAD, onADPresent
            // and onADClicked receive the results.
            vivoSplashAd = new VivoSplashAd(this, this, builder.build());

            vivoSplashAd.loadAd();
            RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.req);
            // Logged both to RecordAd and to AdReqUtils, the latter tagged with location.
            AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, location,null,spsid);
        }catch (Exception e){
            e.printStackTrace();
            toNextActivity();
        }
    }



    @Override
    public void onADDismissed() {
        // Dismissal does not leave directly; next decides based on whether the activity is in the
        // foreground.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.e("================开屏", error + "==");
        RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.fail);
        // With no ad, the splash leaves at once, without going through the canJump gate.
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, location,null,spsid);
        RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.show);
    }


    @Override
    public void onADClicked() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, location,null,spsid);
        RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.click);
    }


    /**
     * If canJump is false, the first call only arms it, and the later onResume completes the exit.
     * While in the foreground, canJump is already true, so the call leaves immediately.
     */
    private void next(){
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * 开屏页屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these key events stops Back from closing the splash early.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set in onCreate from stored state; when true, leaving just finishes without opening GameMain
     * again.
     */
    private boolean issplash = false;
    private void toNextActivity() {
        if (!issplash) {
            Intent intent = new Intent(this, GameMain.class);
            startActivity(intent);
        }
        finish();
    }
    /**
     * Attached to every AdReqUtils splash record as first or onRestart.
     */
    private AdType location = AdType.first;

    @Override
    protected void onPause() {
        super.onPause();
        // A dismissal that happens while paused is only armed, not acted on.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal armed while away completes here. Afterwards canJump stays true, so a
        // foreground dismissal leaves directly.
        if (this.canJump) {
            next();
        }
        this.canJump = true;
    }


    /**
     * Applies the fade transition on exit as well.
     */
    public void finish() {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the splash ad if one was created; vivoSplashAd is still null if setup failed
        // before construction.
        if(vivoSplashAd != null){
            vivoSplashAd.close();
        }
    }
}

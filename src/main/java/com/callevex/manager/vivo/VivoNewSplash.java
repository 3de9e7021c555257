/*
 * Splash activity that shows a Vivo unified splash ad in a full-screen FrameLayout and then goes
 * on to GameMain or simply closes. onCreate records the launch and whether this is a first launch
 * or a return. initProtocol then waits for the privacy-protocol agreement before initad, which
 * makes sure the ad SDK is set up and then calls fetchSplashAD. The activity is its own ad
 * listener: a failure or a missing view leaves at once, while skip and timeout go through next.
 * next works with canJump, onPause and onResume so that leaving happens only while the activity is
 * in the foreground. toNextActivity starts GameMain only on a first launch and always finishes.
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
import android.view.View;
import android.widget.FrameLayout;

import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

import java.util.Calendar;

public class VivoNewSplash extends Activity implements UnifiedVivoSplashAdListener {

    /**
     * Full-screen holder that the ready splash view is placed into.
     */
    private FrameLayout mContainerView;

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

    private UnifiedVivoSplashAd vivoSplashAd;

    private  static String APP_TITLE = "Vivo广告联盟";
    private  static String APP_DESC = "让天下没有难做的广告";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        mContainerView = new FrameLayout(this);
        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        addContentView(mContainerView, wlp);
        // Logs that the splash activity was opened, before any protocol or ad step runs.
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        SpUtils.put(this,"splashtime",System.currentTimeMillis());

        // issplash is read before it is set, so it is true once the run's launch is past (an earlier
        // splash or GameMain set it); location then reports onRestart, and toNextActivity does not
        // start GameMain.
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
     * If the isprotocol config equals 1, the dialog is skipped and agreement is stored as given.
     * Otherwise the dialog appears until the user has agreed once. Agreeing goes on to initad;
     * cancelling finishes the activity and exits the process with status 1.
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
                                VivoNewSplash.this.finish();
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
        // Forwards the system's answer so that PermissionPresenter can fire onAuthSuccess or
        // onAuthFailure.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * If the ad SDK is not set up yet, it is set up here and the fetch is posted 500 ms later on a
     * Handler for this thread. Otherwise the fetch runs at once.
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
     * Sets the title and description shown with the splash, reads the position id and starts the
     * load. An app name longer than five characters, for example six, is replaced by a fixed
     * title. A null or empty spsid skips the ad, and any exception while setting up goes to
     * toNextActivity, so the splash does not stay open with nothing to show.
     */
    private void fetchSplashAD(){
        APP_DESC = "经典趣味休闲小游戏";

        try {
            APP_TITLE = Utils.getString(this, Utils.getStringId(this, "app_name"));
            if(APP_TITLE.length()>5){
                APP_TITLE = "休闲游戏";
            }
            spsid = Configure.getIdModel("vivo").getSpsid();
            if(spsid == null || "".equals(spsid)){
                toNextActivity();
                return;
            }

            AdParams.Builder builder = new AdParams.Builder(spsid);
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

            // This activity is passed as both context and listener, so the onAd callbacks below
            // receive the results.
            vivoSplashAd = new UnifiedVivoSplashAd(this, this, builder.build());

            vivoSplashAd.loadAd();
            // The request is logged to both RecordAd and AdReqUtils. The AdReqUtils record carries
            // location, which is first or onRestart.
            RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.req);
            AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, location,null,spsid);
        }catch (Exception e){
            e.printStackTrace();
            toNextActivity();
        }
    }


    @Override
    public void onAdShow() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, location,null,spsid);
        RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.show);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.e("================开屏", vivoAdError.toString() + "==");
        RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.fail);
        toNextActivity();
    }

    @Override
    public void onAdReady(View v) {
        // A ready callback without a view is treated like a failure and leaves the splash.
        if(v != null){
            mContainerView.setVisibility(View.VISIBLE);
            // Clearing first keeps at most one ad view in the holder.
            mContainerView.removeAllViews();
            mContainerView.addView(v);
        }else{
            toNextActivity();
        }
    }

    @Override
    public void onAdClick() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, location,null,spsid);
        RecordAd.record(this, RecordAd.Type.Splash,RecordAd.Action.click);
    }

    @Override
    public void onAdSkip() {
        next();
    }

    @Override
    public void onAdTimeOver() {
        next();
    }

    /**
     * Two-step gate on leaving. If canJump is false (paused), the first trigger only sets it, and
     * onResume then sees true and leaves. If the activity is in the foreground, onResume has
     * already set it to true, so the trigger leaves at once.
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
        // Returning true marks these keys as handled, so Back does not close the splash before the
        // ad finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loaded in onCreate; true means a launch already took place, so leaving only closes this
     * activity.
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
     * Sent with every AdReqUtils splash record to tell a first launch apart from a return.
     */
    private AdType location = AdType.first;

    @Override
    protected void onPause() {
        super.onPause();
        // Makes a skip or timeout that arrives while the activity is in the background only arm
        // next, instead of starting GameMain then.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If next was armed while away, the splash leaves now. Setting canJump afterwards lets the
        // next skip or timeout in the foreground leave directly.
        if (this.canJump) {
            next();
        }
        this.canJump = true;
    }


    /**
     * Uses the same fade transition on exit as on entry.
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
        // Releases the splash ad if fetchSplashAD created one; it stays null when the ad was
        // skipped or setup threw before creation.
        if(vivoSplashAd != null){
            vivoSplashAd.destroy();
        }
    }
}

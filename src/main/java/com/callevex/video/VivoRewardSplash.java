/*
 * Runs a Vivo splash ad inside its own activity and turns what happens to it into a reward result
 * for a static listener. newVivoRewardSplash stores the listener and starts the activity; onCreate
 * checks permissions, fetchSplashAD builds and loads the ad, and the SplashAdListener callbacks
 * then report onReady when the ad appears and onReward or onNoReward when it is clicked, dismissed
 * or missing. A click rewards at once, while a dismissal rewards only after three seconds on
 * screen. next, onPause and onResume share the canJump flag so the activity finishes only once the
 * ad is done and the activity is in the foreground.
 */
package com.callevex.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.callevex.video.common.ToastUtils;
import com.callevex.video.common.VideoADListener;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen activity that plays a splash ad as a reward. The listener is static because the
 * activity is started by an Intent and cannot be handed an object; a second call before this one
 * finishes replaces the first listener. It is told one result, then let go.
 */
public class VivoRewardSplash extends Activity implements SplashAdListener {
    private static VideoADListener videoADListener;

    /**
     * Starts the activity from the caller's activity; the result arrives later through the
     * listener, never as a return value.
     */
    public static void newVivoRewardSplash(Activity activity, VideoADListener videoADListener) {
        VivoRewardSplash.videoADListener=videoADListener;
        activity.startActivity(new Intent(activity,VivoRewardSplash.class));

    }

    private static final String TAG = "vivo-my";
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Starts false; the first onResume or the first next call sets it, a next call while it is
     * true finishes the activity, and onPause clears it.
     */
    public boolean canJump = false;
    private String VIVO_SPLASH_ID="";
    private long currTime=0l;
    /**
     * Overwritten with the app name in fetchSplashAD before it is used, as APP_DESC is with a
     * fixed text.
     */
    private static String APP_TITLE = "Vivo广告联盟";
    private static String APP_DESC = "让天下没有难做的广告";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash position ID comes from the vivo entry of Configure and is read before any
        // fetch path uses it.
        VIVO_SPLASH_ID=Configure.getIdModel("vivo").getSpsid();
        // Runtime permissions exist from Android 6.0 on; older versions fetch the ad at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        }

    }

    static void log(String m) {

        Log.d(TAG, m);

    }

    private void checkAndRequestPermission() {
        // Only permissions not yet granted are collected, so the request asks for the missing ones
        // alone.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 is the request code that onRequestPermissionsResult checks before fetching.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // Returns true for an empty array, since no entry in it is denied.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, opens this app's settings page, clears the
        // listener without reporting a result, and finishes the activity.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            //如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            videoADListener = null;
            finish();
        }


    }

    private void fetchSplashAD(Activity activity, String posId, SplashAdListener adListener) {
        // The title shown with the splash is the app_name string resource, looked up by name
        // through Utils.
        APP_TITLE=Utils.getString(activity, Utils.getStringId(activity, "app_name"));
        APP_DESC="经典趣味休闲小游戏";
        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder(posId);
            builder.setFetchTimeout(FETCH_TIME_OUT);
            builder.setAppTitle(APP_TITLE);
            builder.setAppDesc(APP_DESC);

            // 2 is passed for landscape and 1 for any other orientation, including portrait.
            final int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }
            vivoSplashAd = new VivoSplashAd(activity, adListener, builder.build());
            vivoSplashAd.loadAd();
            // The show event is logged right after the request, before onADPresent confirms that
            // the ad is on screen.
            AdReqUtils.getInstance().setRecord(AdType.rewardsplash, AdType.request, AdType.unknown, null, VIVO_SPLASH_ID);
            AdReqUtils.getInstance().setRecord(AdType.rewardsplash, AdType.show, AdType.unknown, null, VIVO_SPLASH_ID);
            RecordAd.record(this, RecordAd.Type.Award, RecordAd.Action.req);
        } catch (Exception e) {
            log("error:" + e);
            e.printStackTrace();
            if(videoADListener!=null){
                videoADListener.onNoReward();
            }
            videoADListener = null;
            toNextActivity();
        }
    }

    @Override
    public void onADDismissed() {
        log("onADDismissed");
        // next runs first, so the activity may finish now or at the next onResume, but the
        // listener is told here either way. For example, an ad presented at 10000 and dismissed at
        // 12500 gives 2500, so onNoReward and a toast; dismissed at 13000 gives exactly 3000,
        // which rewards.
        next();

        // the reward is granted only if the ad stayed on screen for at least 3 seconds
        if((System.currentTimeMillis()-currTime)>=3000){
            if(videoADListener!=null){
                videoADListener.onReward();
            }
        }else{
            if(videoADListener!=null){
                videoADListener.onNoReward();
                ToastUtils.showToast(this,"点击广告可获取奖励");
            }
        }
        videoADListener = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        // A missing ad ends the flow with onNoReward and is recorded as a fail in RecordAd.
        RecordAd.record(this, RecordAd.Type.Award, RecordAd.Action.fail);
        log("onNoAD:" + adError.toString());
        next();
        if(videoADListener!=null){
            videoADListener.onNoReward();
        }
        videoADListener = null;
    }

    @Override
    public void onADPresent() {
        log("onADPresent");
        // Start time for the three-second check in onADDismissed.
        currTime=System.currentTimeMillis();
        ToastUtils.showToast(this,"点击广告可获取奖励");
        if(videoADListener!=null){
            videoADListener.onReady();
        }
    }

    @Override
    public void onADClicked() {
        AdReqUtils.getInstance().setRecord(AdType.rewardsplash, AdType.onclick, AdType.unknown, null, VIVO_SPLASH_ID);
        RecordAd.record(this, RecordAd.Type.Award, RecordAd.Action.click);
        log("onADClicked");
        // If the click arrives while the activity is paused, canJump is false, so next only sets
        // it and the finish waits for onResume.
        next();
        if(videoADListener!=null){
            videoADListener.onReward();
        }
        // The click's reward is the result: a dismissal after it tells the listener nothing more.
        videoADListener = null;
    }

    /**
     * Acts as a two-step gate: a call while canJump is false only sets it, and a call while it is
     * true finishes the activity.
     */
    private void next() {
        /** 如果开发者App开屏播放结束，或者倒计时未结束但需要关闭开屏并跳到app内容页 */
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so a dismissal or click during the pause does not finish an activity that is not
        // in the foreground.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if next ran since the last pause or before the first resume, meaning the
        // ad ended away from the foreground; finishing now completes that deferred exit.
        if (canJump) {
            next();
        }
        canJump = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the splash ad however the activity ends; the null check covers a fetch that threw
        // before the ad was built.
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
    }

    // back and home keys are swallowed while the splash ad is showing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Assigned in fetchSplashAD and stays null when that fetch throws before construction
     * completes.
     */
    private VivoSplashAd vivoSplashAd;


}

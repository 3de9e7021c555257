/*
 * Tests the reward video containers that report to the game: the new video, the old video, and a
 * pretend video that opens VivoRewardSplash. Each reports "ready" followed by "reward" or
 * "noReward". The tests also cover failed loads, the splash's three-second rule and refused
 * permissions. play() loads with permissions granted, shows after 100 ms and returns the close or
 * skip control of the latest dialog. splash() loads the pretend container and builds the reward
 * splash from the intent it started.
 */
package com.callevex.video;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.game.main.AppTestBase;
import com.game.main.GameMain;
import com.xy.httpreq.AdReqUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Instrumented so that the splash's System.currentTimeMillis() follows the test's app time. */
@Config(instrumentedPackages = "com.callevex.video")
public class RewardVideoTest extends AppTestBase {
    /**
     * withoutPermissionsNothingLoads expects the request in the reverse of this order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final List<String> heard = new ArrayList<>();
    private final VideoADListener listener = new VideoADListener() {
        public void onReady() {
            heard.add("ready");
        }

        public void onReward() {
            heard.add("reward");
        }

        public void onNoReward() {
            heard.add("noReward");
        }
    };

    /**
     * game(false) grants nothing in this call, but permissions already granted earlier in the same
     * test stay granted.
     */
    private static Activity game(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        return Robolectric.buildActivity(GameMain.class).setup().get();
    }

    /** Loads as the game does and shows once loaded; gives the video's close control. */
    private View play(VideoContainerImpl video) {
        video.loadVideoAD(game(true), listener);
        idle(100);
        video.show();
        return control(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Close controls are collected before skip controls, so close wins when both exist. get(0)
     * throws if neither is found.
     */
    private static View control(View ad) {
        ArrayList<View> found = new ArrayList<>();
        ad.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ad.findViewsWithText(found, "skip", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The pretend container opens the reward splash; it is started as the phone would. */
    private VivoRewardSplash splash(boolean granted) {
        new VivoPretendVideoContainer().loadVideoAD(game(granted), listener);
        // The pretend container starts an activity instead of a dialog, so the recorded intent is
        // built and taken through its lifecycle here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VivoRewardSplash.class, next).setup().get();
    }

    @Test
    public void newVideoRewardsWhenPlayed() {
        View close = play(new VivoRewardNewVideoContainer());
        assertEquals(asList("ready"), heard);
        // 5 s lets the video play out, so the later close earns a reward.
        idle(5000);
        close.performClick();
        assertEquals(asList("ready", "reward"), heard);
    }

    @Test
    public void oldVideoRewardsWhenVideoCompletes() {
        View close = play(new VivoRewardVideoContainer());
        idle(5000);
        close.performClick();
        assertEquals(asList("ready", "reward"), heard);
    }

    @Test
    public void pretendVideoRewardsWhenSplashEnds() {
        VivoRewardSplash s = splash(true);
        idle(100);
        assertEquals(asList("ready"), heard);
        idle(5000);
        assertEquals(asList("ready", "reward"), heard);
        assertTrue(s.isFinishing());
    }

    @Test
    public void closingBeforeTheEndGivesNoReward() {
        // Closing the new video at once gives "noReward". Closing the old video at once gives no
        // callback, even 5 s later.
        play(new VivoRewardNewVideoContainer()).performClick();
        play(new VivoRewardVideoContainer()).performClick();
        idle(5000);
        assertEquals(asList("ready", "noReward", "ready"), heard);
    }

    @Test
    public void failedLoadsGiveNoReward() throws Exception {
        // With the award and splash ids empty, all three loads fail. Each reports "noReward", the
        // splash finishes itself, and Award_fail reaches 3.
        setting("vivo.awardid", "");
        setting("vivo.spsid", "");
        Activity a = game(true);
        new VivoRewardNewVideoContainer().loadVideoAD(a, listener);
        new VivoRewardVideoContainer().loadVideoAD(a, listener);
        VivoRewardSplash s = splash(true);
        idle(100);
        assertEquals(asList("noReward", "noReward", "noReward"), heard);
        assertTrue(s.isFinishing());
        assertEquals(3, a.getSharedPreferences("RecordAd", 0).getInt("Award_fail", 0));
    }

    @Test
    public void splashRewardsAfterThreeSecondsOrAClickOnce() {
        View skip = control(splash(true).getWindow().getDecorView());
        // Skipping at 2.9 s gives "noReward" and a toast. The count of 2 toasts covers every toast
        // shown so far, and only the last one's text is checked.
        idle(2900);
        skip.performClick();
        assertEquals(asList("ready", "noReward"), heard);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("点击广告可获取奖励", ShadowToast.getTextOfLatestToast());
        skip = control(splash(true).getWindow().getDecorView());
        // At 3.0 s the skip earns a reward. On the third splash, clicking the control's parent
        // earns one before any time passes. Each splash reports once.
        idle(3000);
        skip.performClick();
        ((View) control(splash(true).getWindow().getDecorView()).getParent()).performClick();
        idle(5000);
        assertEquals(asList("ready", "noReward", "ready", "reward", "ready", "reward"), heard);
    }

    @Test
    public void withoutPermissionsNothingLoads() {
        Activity a = game(false);
        new VivoRewardNewVideoContainer().loadVideoAD(a, listener);
        idle(100);
        // The permissions are requested in the reverse of PERMS's order, and nothing
        // reward-related is logged as an event.
        assertEquals(asList(PERMS[1], PERMS[0]), asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertFalse(AdReqUtils.getInstance().getEvents().toString().contains("reward"));
        VivoRewardSplash s = splash(false);
        // The splash asks with request code 1024. When both are denied, it opens this app's
        // details page in settings and finishes without any listener callback.
        assertEquals(1024, shadowOf(s).getLastRequestedPermission().requestCode);
        s.onRequestPermissionsResult(1024, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.game.main", settings.getDataString());
        assertTrue(s.isFinishing());
        assertTrue(heard.isEmpty());
    }
}

/*
 * Tests that the two splash activities, VivoSplash and VivoNewSplash, move on to GameMain when
 * their ad ends, is skipped, is missing, or ends while paused. It also checks that consent is
 * asked for, or recorded, before the ad SDK is configured. The helpers find the skip control by
 * its content description, read the next started activity from the shadow application, and write
 * the stored consent flag. agreeAndShowAd drives the shared consent-then-ad path, and the first
 * two tests continue from its result. AppTestBase clears static state after each test.
 */
package com.callevex.manager.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.callevex.manager.SdkManager;
import com.callevex.protocol.SharedInfoService;
import com.game.main.AppTestBase;
import com.game.main.GameMain;
import com.game.main.StartApp;
import com.vivo.mobilead.manager.VivoAdManager;
import com.xy.httpreq.AdReqUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashTest extends AppTestBase {
    /**
     * The shadow of this application records each activity start, and opened() reads those
     * records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first view whose content description contains "skip", or null, so callers can
     * tell whether the ad screen was drawn.
     */
    private View skip(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "skip", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The splash's next screen: "GameMain" or "none". */
    private String opened() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Removes everything up to the last dot, so ".game.main.GameMain" gives "GameMain". Each
        // call consumes one recorded start, so a second call returns the start after it.
        return i == null ? "none" : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private void consent(boolean agree) {
        SharedInfoService.getInstance(app).setIsAgreeProtocl(agree);
    }

    /** Starts c without consent, agrees in the dialog and checks the ad shows and back is swallowed. */
    private Activity agreeAndShowAd(Class<? extends Activity> c) throws Exception {
        Activity s = StartApp.launch(new Intent(app, c));
        // With no consent stored, the ad SDK must still have no config while the consent dialog is
        // up.
        assertNull(VivoAdManager.getInstance().getConfig());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 600 ms of looper time lets the callbacks posted after agreeing initialise the SDK and
        // show the ad.
        idle(600);
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertEquals("placeholder_media_id", VivoAdManager.getInstance().getConfig().getMediaId());
        assertTrue(AdReqUtils.getInstance().getEvents().contains("splash show first placeholder_splash"));
        // A full back press, down then up, is sent, and the splash must stay open.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(s.isFinishing());
        return s;
    }

    @Test
    public void vivoSplashOpensGameMainWhenItsAdIsOver() throws Exception {
        Activity s = agreeAndShowAd(VivoSplash.class);
        // 5 s lets the ad's countdown run out, after which the splash finishes and starts
        // GameMain.
        idle(5000);
        assertTrue(s.isFinishing());
        assertEquals("GameMain", opened());
    }

    @Test
    public void vivoNewSplashOpensGameMainWhenItsAdIsSkipped() throws Exception {
        Activity s = agreeAndShowAd(VivoNewSplash.class);
        // Skipping finishes the splash at once, without advancing the looper.
        skip(s).performClick();
        assertTrue(s.isFinishing());
        assertEquals("GameMain", opened());
    }

    @Test
    public void isprotocolOneRecordsConsentWithoutTheDialog() throws Exception {
        // With isprotocol set to 1, each splash must record consent itself. Consent is cleared
        // before each launch so that both classes are checked.
        setting("isprotocol", 1);
        for (Class<? extends Activity> c : Arrays.asList(VivoSplash.class, VivoNewSplash.class)) {
            consent(false);
            // A non-null skip control shows the ad went on to draw.
            assertNotNull(skip(StartApp.launch(new Intent(app, c))));
            assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        }
        // No dialog was shown during either launch.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutASplashAdEachGoesStraightOn() throws Exception {
        consent(true);
        // An empty splash id means no ad can load, so each splash passes straight to GameMain.
        setting("vivo.spsid", "");
        assertEquals(GameMain.class, StartApp.launch(new Intent(app, VivoNewSplash.class)).getClass());
        // The new splash counts no request in the "RecordAd" preferences.
        assertEquals(0, app.getSharedPreferences("RecordAd", 0).getInt("Splash_req", 0));
        // Application start runs again before the old splash is launched; the old splash counts
        // one Splash_fail.
        app.onCreate();
        assertEquals(GameMain.class, StartApp.launch(new Intent(app, VivoSplash.class)).getClass());
        assertEquals(1, app.getSharedPreferences("RecordAd", 0).getInt("Splash_fail", 0));
    }

    @Test
    public void aSplashTheRunningGameAsksForOnlyFinishes() throws Exception {
        consent(true);
        app.onCreate();
        // Consent is stored, so the launcher intent reaches the running game, which can then ask
        // the SDK manager for a splash.
        StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SdkManager.getInstance().showSplash();
        // The splash that showSplash started is launched from the recorded intent.
        Activity s = StartApp.launch(shadowOf(app).getNextStartedActivity());
        idle(5000);
        assertTrue(s instanceof VivoSplash && s.isFinishing());
        // A splash asked for by the running game reports an "onRestart" show, finishes, and opens
        // nothing afterwards.
        assertTrue(AdReqUtils.getInstance().getEvents().contains("splash show onRestart placeholder_splash"));
        assertEquals("none", opened());
    }

    @Test
    public void anAdEndingWhilePausedLeavesOnResume() {
        consent(true);
        for (Class<? extends Activity> c : Arrays.asList(VivoSplash.class, VivoNewSplash.class)) {
            app.onCreate();
            // setup runs create, start and resume. After 600 ms the ad shows, the activity is
            // paused, and the 5 s countdown ends while it is paused. The splash leaves only when
            // it resumes.
            ActivityController<? extends Activity> s = Robolectric.buildActivity(c).setup();
            idle(600);
            s.pause();
            idle(5000);
            assertFalse(s.get().isFinishing());
            s.resume();
            assertTrue(s.get().isFinishing());
            assertEquals("GameMain", opened());
        }
    }
}

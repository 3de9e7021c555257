/*
 * Tests GameMain once it is reached from the launcher with consent stored. It checks the floating
 * menu, the age notice and the float icon ad, the ad_float switch, and back-key exit through
 * either the exit ad or the union SDK's exit dialog. find() searches both text and content
 * descriptions, and back() sends a full back press.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import com.callevex.protocol.SharedInfoService;
import com.xy.httpreq.AdReqUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameMainTest extends AppTestBase {

    private static GameMain launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored and application start runs again, because Robolectric created the
        // application before the test could set it.
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        app.onCreate();
        return (GameMain) StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static View find(View root, String text) {
        ArrayList<View> list = new ArrayList<>();
        // Matches both visible text and content description, so icons labelled only by description
        // are found.
        root.findViewsWithText(list, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return list.isEmpty() ? null : list.get(0);
    }

    private static void back(GameMain m) {
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void fromLauncherShowsFloatAuditAndFloatIconAd() throws Exception {
        View root = launch().getWindow().getDecorView();
        assertNotNull(find(root, "≡"));
        assertNotNull(find(root, "适龄提示"));
        ((View) find(root, "close").getParent()).performClick();
        String id = " unknown placeholder_float_icon";
        List<String> events = AdReqUtils.getInstance().getEvents();
        assertEquals(Arrays.asList("floaticon request" + id, "floaticon show" + id, "floaticon onclick" + id),
                events.subList(events.size() - 3, events.size()));
    }

    @Test
    public void adFloatOffLoadsNoIconAd() throws Exception {
        // With ad_float at 0, the game loads no float icon ad, even after 1 s.
        setting("ad_float", 0);
        Robolectric.buildActivity(GameMain.class).setup();
        idle(1000);
        assertFalse(AdReqUtils.getInstance().getEvents().toString().contains("floaticon"));
    }

    @Test
    public void backKeyShowsExitAdWhoseExitClosesGame() throws Exception {
        GameMain m = launch();
        back(m);
        // The exit ad's exit button finishes the game and counts one ExitAd_show.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出游戏").performClick();
        assertTrue(m.isFinishing());
        assertEquals(1, m.getSharedPreferences("RecordAd", 0).getInt("ExitAd_show", 0));
    }

    @Test
    public void withoutExitAdBackKeyAsksUnionExit() {
        // Built without consent or a rerun of application start, the game has no exit ad, so back
        // opens the union SDK's exit dialog. The negative button keeps the game open, and the
        // positive one closes it.
        GameMain m = Robolectric.buildActivity(GameMain.class).setup().get();
        back(m);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(m.isFinishing());
        back(m);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(m.isFinishing());
    }
}

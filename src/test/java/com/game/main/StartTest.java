/*
 * Tests the start path. It checks what application start records and resets, and that a first
 * launch goes from StartActivity to the consent screen. It then walks agreeing, granting
 * permissions and returning to StartActivity, which should open GameMain.
 */
package com.game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class StartTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartRecordsItsEventAndAFreshSplashRun() {
        // issplash is set first so the test can show application start clears it.
        SpUtils.put(app, "issplash", true);
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        app.onCreate();
        // With consent stored, application start sets both flags and logs "activity application"
        // twice.
        assertTrue(CmgameApplication.isad && CmgameApplication.issdk);
        assertFalse(SpUtils.getBoolean(app, "issplash"));
        assertEquals(Arrays.asList("activity application", "activity application"), AdReqUtils.getInstance().getEvents());
    }

    @Test
    public void agreeingOnTheConsentScreenLeadsToGameMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        // With no consent stored, StartActivity opens ProtocolActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        // StartActivity is paused and stopped, as the system would do once the consent screen
        // covers it.
        start.pause().stop();
        ViewGroup screen = (ViewGroup) ((ViewGroup) protocol.findViewById(android.R.id.content)).getChildAt(0);
        // The consent screen's second child is the agree control, and clicking it stores consent
        // and requests PermissionUtil.PERMISSIONS.
        screen.getChildAt(1).performClick();
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertArrayEquals(PermissionUtil.PERMISSIONS, shadowOf(protocol).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSIONS);
        // A new int[2] holds two zeros, which equal PERMISSION_GRANTED for both permissions.
        protocol.onRequestPermissionsResult(1, PermissionUtil.PERMISSIONS, new int[2]);
        assertTrue(protocol.isFinishing());
        // Going back through restart, start and resume makes StartActivity open GameMain and
        // finish.
        start.restart().start().resume();
        assertEquals(GameMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.get().isFinishing());
    }
}

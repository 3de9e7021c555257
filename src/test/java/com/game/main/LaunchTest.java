/*
 * Checks the launcher path. Without stored consent, it stops at ProtocolActivity, and neither the
 * ad SDK config nor the union app id is set. With consent stored and application start run again,
 * it reaches GameMain with both configured.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    private static Activity launchFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Returns the activity that StartApp.launch ends on after following the launcher intent.
        return StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstLaunchStopsAtConsentWithNeitherSdk() throws Exception {
        assertEquals(ProtocolActivity.class, launchFromLauncher().getClass());
        assertNull(VivoAdManager.getInstance().getConfig());
        assertNull(VivoUnionSDK.getAppId());
    }

    @Test
    public void launchWithConsentReachesGameMainWithBothSdks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        // Application start runs again after consent is stored, since the application was created
        // before the test wrote it.
        app.onCreate();
        assertEquals(GameMain.class, launchFromLauncher().getClass());
        assertEquals("placeholder_media_id", VivoAdManager.getInstance().getConfig().getMediaId());
        assertEquals("100000001", VivoUnionSDK.getAppId());
    }
}

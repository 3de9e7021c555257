/*
 * Provides the base for every Robolectric test here, and its three helpers share no state between
 * them. resetStatics clears the static fields of the listed app and SDK classes after each test.
 * setting edits one value of the cached configuration in memory. idle advances the main looper's
 * clock. Together they let each test start from the state of a newly started process and run timed
 * callbacks on demand.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.callevex.manager.SdkManager;
import com.callevex.manager.VivoNativeSdk;
import com.callevex.manager.VivoNewSdk;
import com.callevex.manager.VivoTemplateSdk;
import com.callevex.manager.VivoVideoSdk;
import com.callevex.manager.vivo.BannerNativeUtils;
import com.callevex.manager.vivo.BannerNewUtils;
import com.callevex.manager.vivo.BannerUtils;
import com.callevex.manager.vivo.ExitUtils;
import com.callevex.manager.vivo.FloatIconUtils;
import com.callevex.manager.vivo.InterstNativeUtils;
import com.callevex.manager.vivo.InterstNewUtils;
import com.callevex.manager.vivo.InterstUtils;
import com.callevex.manager.vivo.InterstVideoUtils;
import com.callevex.manager.vivo.TemplateUtils;
import com.callevex.sdk.Configure;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xy.httpreq.AdReqUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;

/**
 * Runs each test in a fresh process as far as the app can tell: Robolectric keeps static fields
 * between tests, so the singletons and SDK states are cleared after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Only the classes listed here are reset. A new class that keeps static state must be added,
     * or its state leaks into the next test.
     */
    private static final Class<?>[] STATEFUL = {CmgameApplication.class, PayVivo.class, Configure.class,
            SdkManager.class, VivoNewSdk.class, VivoVideoSdk.class, VivoTemplateSdk.class, VivoNativeSdk.class,
            BannerNewUtils.class, BannerNativeUtils.class, BannerUtils.class, ExitUtils.class, FloatIconUtils.class,
            InterstNativeUtils.class, InterstNewUtils.class, InterstUtils.class, InterstVideoUtils.class,
            TemplateUtils.class, VivoAdManager.class, VivoUnionSDK.class, AdReqUtils.class, NativeResponse.class};

    @After
    public void resetStatics() throws Exception {
        for (Class<?> c : STATEFUL) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Instance fields, TAG fields and Handler fields are left as they are.
                if (!Modifier.isStatic(m) || f.getName().equals("TAG") || f.getType() == Handler.class) continue;
                f.setAccessible(true);
                // Final fields are not reassigned; only the finals that hold collections are
                // emptied in place, and other finals keep their values.
                if (Modifier.isFinal(m)) {
                    if (f.get(null) instanceof Collection) ((Collection<?>) f.get(null)).clear();
                } else if (!f.getType().isPrimitive()) {
                    // References become null, so lazily made singletons are rebuilt on next use.
                    // Booleans become false and number fields become 0.
                    f.set(null, null);
                } else if (f.getType() == boolean.class) {
                    f.set(null, false);
                } else {
                    f.set(null, 0);
                }
            }
        }
    }

    /** Changes one setting of assets/config.json for this test; "vivo.bid" names an ad id. */
    protected static void setting(String key, Object value) throws Exception {
        Field f = Configure.class.getDeclaredField("config");
        f.setAccessible(true);
        // The result is ignored; the call is only there so Configure has loaded and cached its
        // config before the field is read.
        Configure.getInt(RuntimeEnvironment.getApplication(), key);
        JSONObject config = (JSONObject) f.get(null);
        // A "vivo." key goes into the nested "vivo" object under the name after the five-character
        // prefix, so "vivo.spsid" sets "spsid". Other keys are set at the top level. Only the
        // cached object changes; the asset file is never written.
        if (key.startsWith("vivo.")) config.getJSONObject("vivo").put(key.substring(5), value);
        else config.put(key, value);
    }

    protected static void idle(long millis) {
        // Runs every main-looper task due within the window and advances the clock by that much;
        // idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

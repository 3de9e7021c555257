// Stand-in for the vivo ad SDK (host service, not rebuilt): SDK init; keeps the config and reports success on the main looper.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdKit;

public class VivoAdManager {
    private static VivoAdManager instance;
    private VAdConfig config;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application app, VAdConfig c, VInitCallback cb) {
        config = c;
        AdKit.main().post(cb::suceess);
    }

    /** The config of the last init (null before any); also a test hook. */
    public VAdConfig getConfig() {
        return config;
    }
}

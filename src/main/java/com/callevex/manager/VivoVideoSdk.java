/*
 * Connects the ISdk calls to a Vivo unified banner and a video interstitial: the banner id and the
 * video interstitial id are read from the "vivo" id model on each show call and passed to
 * BannerNewUtils and InterstVideoUtils. init only stores the activity that all later calls need.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.vivo.BannerNewUtils;
import com.callevex.manager.vivo.InterstVideoUtils;
import com.callevex.manager.vivo.VivoSplash;
import com.callevex.sdk.Configure;

public class VivoVideoSdk implements ISdk {
    private Activity activity;
    private static VivoVideoSdk vivoVideoSdk;

    public static VivoVideoSdk getInstance() {
        if (vivoVideoSdk == null) {
            vivoVideoSdk = new VivoVideoSdk();
        }
        return vivoVideoSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSpot() {

    }

    /**
     * Releases nothing; a banner stays up until closeBanner is called.
     */
    @Override
    public void onDestory() {
    }

    @Override
    public void showSplash(final ViewGroup mb) {
        activity.startActivity(new Intent(activity, VivoSplash.class));
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        String bid = Configure.getIdModel("vivo").getBid();
        BannerNewUtils.getInstance(activity).setBannerView(bid,viewGroup);
    }

    @Override
    public void showSpot(ViewGroup mb) {
        String id = Configure.getIdModel("vivo").getSpoidvideo();
        InterstVideoUtils.getInstance(activity).setShowVideo(id);
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        // viewGroup must be non-null, as BannerNewUtils.destroy clears it without a check.
        BannerNewUtils.getInstance(activity).destroy(viewGroup);
    }
}

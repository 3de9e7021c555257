/*
 * Connects the ISdk calls to the Vivo unified banner and interstitial helpers, reading the banner
 * id and interstitial id from the "vivo" id model afresh on each show call instead of keeping
 * lists. init only stores the activity that every later call uses.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.vivo.BannerNewUtils;
import com.callevex.manager.vivo.InterstNewUtils;
import com.callevex.manager.vivo.VivoSplash;
import com.callevex.sdk.Configure;

public class VivoNewSdk implements ISdk {
    private Activity activity;
    private static VivoNewSdk vivoNewSdk;

    public static VivoNewSdk getInstance() {
        if (vivoNewSdk == null) {
            vivoNewSdk = new VivoNewSdk();
        }
        return vivoNewSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSpot() {

    }

    /**
     * Releases nothing; a shown banner stays until closeBanner is called.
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
        String id = Configure.getIdModel("vivo").getSpoid();
        InterstNewUtils.getInstance(activity).setInterst(id);
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        // viewGroup must be non-null, since BannerNewUtils.destroy calls removeAllViews on it
        // without a check.
        BannerNewUtils.getInstance(activity).destroy(viewGroup);
    }
}

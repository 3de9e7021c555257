/*
 * Connects the ISdk calls to Vivo native ads: init splits the configured native ids into a banner
 * list and an interstitial list, and the show calls pass those lists to BannerNativeUtils and
 * InterstNativeUtils, while the splash opens VivoSplash as its own activity. init must come first,
 * since every other call uses the activity it stores.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.vivo.BannerNativeUtils;
import com.callevex.manager.vivo.InterstNativeUtils;
import com.callevex.manager.vivo.VivoSplash;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VivoNativeSdk implements ISdk {
    private Activity activity;
    private static VivoNativeSdk vivoNativeSdk;
    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();

    /**
     * Lazily creates one shared instance, so the id lists built by init persist for later callers.
     */
    public static VivoNativeSdk getInstance() {
        if (vivoNativeSdk == null) {
            vivoNativeSdk = new VivoNativeSdk();
        }
        return vivoNativeSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        getList();
    }

    private void getList() {
        List<String> nativeidlist = Configure.getIdModel("vivo").getNativeidList();
        bannerlist.clear();
        spotlist.clear();
        // A null or empty id list leaves both lists empty.
        if(nativeidlist != null && nativeidlist.size() != 0) {
            if (nativeidlist.size() < 1) {
                bannerlist.addAll(nativeidlist);
                spotlist.addAll(nativeidlist);
            } else {
                // Each removal shifts the list, so the loop moves the ids at even shuffled
                // positions to spotlist and leaves the odd ones: with a,b,c,d spot gets a,c and
                // banner keeps b,d; with one id the banner list ends empty and BannerNativeUtils
                // falls back to the single configured native id.
                bannerlist.addAll(nativeidlist);
                Collections.shuffle(bannerlist);
                // Move part of the shuffled ids over to the interstitial list
                for (int i = 0; i < bannerlist.size(); i++) {
                    if (spotlist.size() / bannerlist.size() < 1) {
                        spotlist.add(bannerlist.get(i));
                        bannerlist.remove(i);
                    }
                }
            }
        }


    }

    @Override
    public void loadSpot() {

    }


    @Override
    public void onDestory() {
        BannerNativeUtils.getInstance(activity).destroy(null);
    }

    @Override
    public void showSplash(final ViewGroup mb) {
        activity.startActivity(new Intent(activity, VivoSplash.class));
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        BannerNativeUtils.getInstance(activity).setBannerView(viewGroup, bannerlist);
    }

    @Override
    public void showSpot(ViewGroup mb) {
        InterstNativeUtils.getInstance(activity).setInterstNativadShow(spotlist);
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        BannerNativeUtils.getInstance(activity).destroy(viewGroup);
    }
}

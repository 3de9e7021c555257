/*
 * Connects the ISdk calls to Vivo native banners and template interstitials: init splits the
 * configured native ids into two lists, the banner list feeds BannerNativeUtils, and showSpot
 * loads the single template id from the "vivo" id model through TemplateUtils. The splash opens
 * VivoSplash as a separate activity, and every call needs the activity stored by init.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.vivo.BannerNativeUtils;
import com.callevex.manager.vivo.TemplateUtils;
import com.callevex.manager.vivo.VivoSplash;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VivoTemplateSdk implements ISdk {
    private Activity activity;
    private static VivoTemplateSdk vivoTemplateSdk;
    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();

    /**
     * Lazily creates the one shared instance and returns it on later calls.
     */
    public static VivoTemplateSdk getInstance() {
        if (vivoTemplateSdk == null) {
            vivoTemplateSdk = new VivoTemplateSdk();
        }
        return vivoTemplateSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // Runs the split on every init (GameMain again in the same process), from empty lists.
        getList();
    }

    private void getList() {
        List<String> nativeidlist = Configure.getIdModel("vivo").getNativeidList();
        bannerlist.clear();
        spotlist.clear();
        if(nativeidlist != null && nativeidlist.size() != 0) {
            if (nativeidlist.size() < 1) {
                bannerlist.addAll(nativeidlist);
                spotlist.addAll(nativeidlist);
            } else {
                // With three shuffled ids a,b,c the loop moves a, then c (the index passes over b
                // after each removal), and stops at i=2 because only b remains, so the banner
                // rotation keeps the smaller half.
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
        // Cancels only the banner refresh timer; passing null means no container is cleared.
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
        String templateid = Configure.getIdModel("vivo").getTemplateid();
        TemplateUtils.getInstance(activity).setTemplate(templateid);
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        BannerNativeUtils.getInstance(activity).destroy(viewGroup);
    }
}

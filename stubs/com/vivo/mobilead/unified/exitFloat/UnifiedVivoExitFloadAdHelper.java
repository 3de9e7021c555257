// Stand-in for the vivo ad SDK (host service, not rebuilt): exit ad, available once the SDK was initialised with a media id.
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdKit;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoExitFloadAdHelper {
    public static boolean hasAd() {
        VAdConfig c = VivoAdManager.getInstance().getConfig();
        return c != null && AdKit.ok(c.getMediaId());
    }

    /** A dialog with the ad, "继续游戏" (close only) and "退出游戏" (close, then finish the activity). */
    public static void showAd(Activity a, UnifiedVivoExitFloatExtraAdListener l) {
        if (!hasAd()) {
            AdKit.main().post(() -> l.onAdFailed(new VivoAdError()));
            return;
        }
        LinearLayout row = new LinearLayout(a);
        Dialog d = AdKit.dialog(a, () -> l.onAdClick(0), l::onAdClose, row);
        Button stay = new Button(a);
        stay.setText("继续游戏");
        stay.setOnClickListener(b -> {
            d.dismiss();
            l.onAdClose();
        });
        Button exit = new Button(a);
        exit.setText("退出游戏");
        exit.setOnClickListener(b -> {
            d.dismiss();
            l.onAdClose();
            a.finish();
        });
        row.addView(stay);
        row.addView(exit);
        l.onAdShow();
    }
}

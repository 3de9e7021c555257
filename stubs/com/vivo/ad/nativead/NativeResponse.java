// Stand-in for the vivo ad SDK (host service, not rebuilt): one native ad; its picture is one solid 1280x720 PNG in the app's cache folder, given as a file URI; never network URLs.
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private final Context c;
    private final NativeAdListener l;

    public NativeResponse(Context c, NativeAdListener l) {
        this.c = c;
        this.l = l;
    }

    public String getTitle() {
        return "广告标题";
    }

    public String getDesc() {
        return "广告描述";
    }

    /** Test hook: ads come without a picture (an icon-only ad). */
    public static boolean noPicture;

    /** The ad picture, written once: a real native ad picture's size, green to stand apart from the card. */
    public List<String> getImgUrl() {
        if (noPicture) return Collections.emptyList();
        File f = new File(c.getCacheDir(), "ad_image.png");
        if (!f.exists()) {
            Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff2e9d5b);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.e("NativeResponse", "ad picture not written", e);
            }
        }
        return Collections.singletonList(Uri.fromFile(f).toString());
    }

    public String getIconUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public Bitmap getAdLogo() {
        Bitmap b = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3a7bd5);
        return b;
    }

    /** 2: a plain ad (not an app download). */
    public int getAdType() {
        return 2;
    }

    /** 1: a picture ad (4 would be a video). */
    public int getMaterialMode() {
        return 1;
    }

    /** Test hook: the app status every ad reports (0 by default: app not installed). */
    public static int appStatus;

    public int getAPPStatus() {
        return appStatus;
    }

    /** Taps on the container or the click view report onClick; registering reports onAdShow. */
    public void registerView(VivoNativeAdContainer c, FrameLayout.LayoutParams logo, View click) {
        View.OnClickListener k = v -> l.onClick(this);
        c.setOnClickListener(k);
        if (click != null) click.setOnClickListener(k);
        l.onAdShow(this);
    }

    public void registerView(VivoNativeAdContainer c, FrameLayout.LayoutParams logo, View click, NativeVideoView video) {
        registerView(c, logo, click);
    }
}

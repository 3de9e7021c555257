// Stand-in for the vivo ad SDK (host service, not rebuilt): shared helper of the stand-in (main-looper loads, plain ad views and dialogs).
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdKit {
    /** Splash countdown and reward-video play time, in ms. */
    public static final long PLAY = 5000;
    public static final String NO_AD = "40201: no ad for an empty position id";

    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean ok(String id) {
        return id != null && !id.isEmpty();
    }

    /** Answers on the main looper: ok for a non-empty position id, fail otherwise. */
    public static void load(Handler h, String id, Runnable ok, Runnable fail) {
        h.post(ok(id) ? ok : fail);
    }

    public static void remove(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    /**
     * Fills v as a plain coloured ad: a title "广告" and a close control (text "×", content
     * description "close"; "跳过"/"skip" when skip). Tapping v runs click; the close control
     * removes v from its parent, then runs close; shown runs once v is attached to a window.
     * hDp below 0 means full size.
     */
    public static <T extends FrameLayout> T ad(T v, int hDp, boolean skip, Runnable click, Runnable close, Runnable shown) {
        Context c = v.getContext();
        v.setBackgroundColor(0xff3a7bd5);
        if (hDp > 0) {
            int px = (int) (hDp * c.getResources().getDisplayMetrics().density);
            v.setMinimumHeight(px);
            v.setMinimumWidth(px);
        }
        if (v.getLayoutParams() == null) v.setLayoutParams(new ViewGroup.LayoutParams(-1, hDp < 0 ? -1 : -2));
        TextView t = new TextView(c);
        t.setText("广告");
        t.setTextColor(-1);
        v.addView(t, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView x = new TextView(c);
        x.setText(skip ? "跳过" : "×");
        x.setContentDescription(skip ? "skip" : "close");
        x.setTextColor(-1);
        x.setPadding(24, 12, 24, 12);
        x.setOnClickListener(b -> {
            remove(v);
            close.run();
        });
        v.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        if (click != null) v.setOnClickListener(b -> click.run());
        if (shown != null) {
            if (v.isAttachedToWindow()) shown.run();
            else v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View b) {
                    b.removeOnAttachStateChangeListener(this);
                    shown.run();
                }

                public void onViewDetachedFromWindow(View b) {
                }
            });
        }
        return v;
    }

    /** Shows a non-cancelable dialog with a 250dp ad (and extra below it, if any); its close control dismisses, then runs close. */
    public static Dialog dialog(Activity a, Runnable click, Runnable close, View extra) {
        Dialog d = new Dialog(a);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(ad(new FrameLayout(a), 250, false, click, () -> {
            d.dismiss();
            close.run();
        }, null));
        if (extra != null) box.addView(extra);
        d.setCancelable(false);
        d.setContentView(box);
        d.show();
        return d;
    }
}

// Small working replacement for the maker's library com.xy.floatview: a small floating button on the activity.
package com.xy.floatview;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xy.utils.Utils;

public class FloatUtils {
    public static void addFloat(Activity activity) {
        TextView button = new TextView(activity);
        button.setText("≡");
        button.setTextColor(0xffffffff);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x99000000);
        button.setBackground(bg);
        int size = Utils.dip2px(activity, 36);
        activity.addContentView(button, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }
}

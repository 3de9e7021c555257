// Small working replacement for the maker's library com.xy.customview: a small age-rating notice label on the activity.
package com.xy.customview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewUtils {
    public static void setAuditview(Activity activity) {
        TextView label = new TextView(activity);
        label.setText("适龄提示 8+");
        label.setTextSize(10);
        label.setTextColor(0xffffffff);
        label.setBackgroundColor(0x66000000);
        activity.addContentView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }
}

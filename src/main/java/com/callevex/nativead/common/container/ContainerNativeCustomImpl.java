/*
 * Base for a custom native ad. A subclass loads the ad and builds containerUI, then adds its
 * rootView to the activity through addContainer and reports through callADLoadSuccess. close only
 * detaches the view, while destroy also drops containerUI, so any later close does nothing.
 */
package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A custom native ad: loads it, then puts its containerUI on the activity. */
public abstract class ContainerNativeCustomImpl {
    protected Object tag;
    protected ContainerUI containerUI;

    public ContainerNativeCustomImpl() {
    }

    public ContainerNativeCustomImpl(Object tag) {
        this.tag = tag;
    }

    public void destroy() {
        close();
        containerUI = null;
    }

    /** Takes the shown ad off the screen. */
    public void close() {
        // Both checks make close harmless before the view exists or after it was already removed,
        // so close may be called twice.
        if (containerUI != null && containerUI.rootView.getParent() != null) {
            ((ViewGroup) containerUI.rootView.getParent()).removeView(containerUI.rootView);
        }
    }

    protected void addContainer(Activity activity, float width, float height) {
        // Width and height are truncated to int pixels, so 359.7 becomes 359, and the view is
        // centred over the content.
        activity.addContentView(containerUI.rootView, new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));
    }

    /**
     * The activity is not used here, and a null listener means nobody is told.
     */
    protected void callADLoadSuccess(Activity activity, ADLoadListener adLoadListener) {
        if (adLoadListener != null) {
            adLoadListener.onADLoadSuccess();
        }
    }

    public abstract void loadNativeAD(Activity activity, float width, float height, ADLoadListener adLoadListener);

    public abstract void loadNativeADTemplet1280x720(Activity activity, float width, ADLoadListener adLoadListener);
}

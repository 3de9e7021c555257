package com.callevex.nativead.common.container;

import android.app.Activity;

/** A custom native ad of the fixed 1280x720 ratio. */
public abstract class ContainerNativeCustomScaleFixedImpl extends ContainerNativeCustomImpl {

    public ContainerNativeCustomScaleFixedImpl() {
    }

    public ContainerNativeCustomScaleFixedImpl(Object tag) {
        super(tag);
    }

    protected void addContainer(Activity activity, float width) {
        // The height keeps the 1280:720 ratio, so width 640 gives 360. It stays a float until
        // addContainer cuts it to pixels.
        addContainer(activity, width, width * 720 / 1280);
    }

    /** The fallback when the platform has no ad: no other 1280x720 source exists here. */
    protected void loadLy1280x720(String platform, Activity activity, Object tag, float width, ADLoadListener adLoadListener) {
        // Always reports failure to a non-null listener; nothing is loaded.
        if (adLoadListener != null) {
            adLoadListener.onADLoadFailed(platform + ": no 1280x720 ad");
        }
    }
}

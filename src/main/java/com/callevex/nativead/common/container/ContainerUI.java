package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.ViewGroup;

/** The view of a custom native ad, built from its bean T; the subclass creates rootView. */
public abstract class ContainerUI<T> {
    protected Activity activity;
    protected Object tag;
    /**
     * Null until the subclass builds it; ContainerNativeCustomImpl.close checks for that.
     */
    public ViewGroup rootView;

    public ContainerUI(Activity activity, Object tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public abstract void initView(T bean, UIListener uiListener);
}

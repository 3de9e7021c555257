/*
 * How an ad view reports its build result, its clicks and its closing.
 */
package com.callevex.nativead.common.container;

import android.view.View;

public interface UIListener {
    void onClosed();

    void onViewInitSuccess();

    void onClicked(View view);

    void onViewInitFailed(String msg);
}

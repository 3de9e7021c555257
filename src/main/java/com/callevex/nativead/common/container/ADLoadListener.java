package com.callevex.nativead.common.container;

/** What the caller of a custom native ad hears of its load. */
public interface ADLoadListener {
    void onADLoadSuccess();

    /**
     * msg is a readable reason, such as the platform name followed by "no 1280x720 ad".
     */
    void onADLoadFailed(String msg);
}

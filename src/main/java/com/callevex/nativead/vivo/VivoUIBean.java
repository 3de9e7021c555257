/*
 * Immutable holder of the title, image URL, logo bitmap and description that a custom native ad
 * view reads through getters.
 */
package com.callevex.nativead.vivo;

import android.graphics.Bitmap;

/** What a custom native ad view shows of a vivo native ad. */
public class VivoUIBean {
    private final String title;
    private final String imgUrl;
    private final Bitmap logo;
    private final String desc;

    /**
     * Values are kept exactly as given, and a null comes back unchanged from its getter.
     */
    public VivoUIBean(String iconUrl, String title, String imgUrl, Bitmap logo, String desc) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.logo = logo;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }
}

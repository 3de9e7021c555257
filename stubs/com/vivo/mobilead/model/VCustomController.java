// Stand-in for the vivo ad SDK (host service, not rebuilt): the app's privacy answers; the stand-in never asks them.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanPersonalRecommend();

    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();
}

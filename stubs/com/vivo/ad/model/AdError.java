// Stand-in for the vivo ad SDK (host service, not rebuilt): the error given to native and older splash listeners.
package com.vivo.ad.model;

public class AdError {
    public int getErrorCode() {
        return 40201;
    }

    public String getErrorMsg() {
        return "no ad for an empty position id";
    }

    public String toString() {
        return getErrorCode() + ": " + getErrorMsg();
    }
}

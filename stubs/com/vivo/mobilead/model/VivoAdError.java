// Stand-in for the vivo ad SDK (host service, not rebuilt): the error given to failure callbacks (an empty position id).
package com.vivo.mobilead.model;

public class VivoAdError {
    public String toString() {
        return "40201: no ad for an empty position id";
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): ad request parameters; only the position id matters here.
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
    private final String id;

    InterstitialAdParams(String id) {
        this.id = id;
    }

    public String getPositionId() {
        return id;
    }

    public static class Builder {
        private final String id;

        public Builder(String id) {
            this.id = id;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(id);
        }
    }
}

// Stand-in for the vivo ad SDK (host service, not rebuilt): ad request parameters; only the position id matters here.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String id;

    NativeAdParams(String id) {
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

        public NativeAdParams build() {
            return new NativeAdParams(id);
        }
    }
}

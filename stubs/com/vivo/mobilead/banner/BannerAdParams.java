// Stand-in for the vivo ad SDK (host service, not rebuilt): ad request parameters; only the position id matters here.
package com.vivo.mobilead.banner;

public class BannerAdParams {
    private final String id;

    BannerAdParams(String id) {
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

        public Builder setRefreshIntervalSeconds(int s) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(id);
        }
    }
}

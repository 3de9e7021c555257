// Stand-in for the vivo ad SDK (host service, not rebuilt): ad request parameters; only the position id matters here.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    private final String id;

    SplashAdParams(String id) {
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

        public Builder setFetchTimeout(int ms) {
            return this;
        }

        public Builder setAppTitle(String t) {
            return this;
        }

        public Builder setAppDesc(String d) {
            return this;
        }

        public Builder setSplashOrientation(int o) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(id);
        }
    }
}

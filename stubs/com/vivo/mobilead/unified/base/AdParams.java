// Stand-in for the vivo ad SDK (host service, not rebuilt): ad request parameters; only the position id matters here.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String id;

    AdParams(String id) {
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

        /**
         * These setters ignore their arguments in this stub; the vivo SDK keeps such settings for
         * the request.
         */
        public Builder setRefreshIntervalSeconds(int s) {
            return this;
        }

        public Builder setVideoPolicy(int p) {
            return this;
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

        public AdParams build() {
            return new AdParams(id);
        }
    }
}

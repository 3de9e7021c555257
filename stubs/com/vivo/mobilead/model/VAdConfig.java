// Stand-in for the vivo ad SDK (host service, not rebuilt): SDK configuration; only the media id is kept.
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mediaId;

    VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    /** Also a test hook: the media id this config was built with. */
    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String id) {
            mediaId = id;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController c) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId);
        }
    }
}

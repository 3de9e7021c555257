// Stand-in for the vivo ad SDK (host service, not rebuilt): ad request parameters; only the position id matters here.
package com.vivo.mobilead.video;

public class VideoAdParams {
    private final String id;

    VideoAdParams(String id) {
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

        public VideoAdParams build() {
            return new VideoAdParams(id);
        }
    }
}

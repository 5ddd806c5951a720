package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's ad parameters (not part of this project): the position id it is built for. The
 * fetch timeout and splash orientation are taken and not used, since the stand-ins fetch nothing and their
 * placeholder fills whatever it is given. Nothing here sets a template ad's width, video policy or report source:
 * they read as not set (-1, 0, null).
 */
public class AdParams {

    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** The template ad's width in dp, -1 when not set. */
    public int getNativeExpressWidth() {
        return -1;
    }

    /** When a video plays by itself (the SDK's policy number), 0 when not set. */
    public int getVideoPolicy() {
        return 0;
    }

    /** The source appended to reports, null when not set. */
    public String getSourceAppend() {
        return null;
    }

    public static class Builder {

        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}

package com.qq.e.ads.cfg;

/**
 * Stand-in for the ad SDK's video options (com.qq.e, not in this project): whether the user controls the video,
 * the auto-play policy and whether auto-play starts muted. The stand-in ads play no video, so nothing reads them.
 */
public class VideoOption {

    private final boolean enableUserControl;
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        this.enableUserControl = builder.enableUserControl;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    @Override
    public String toString() {
        return "VideoOption{userControl=" + enableUserControl + ", autoPlayPolicy=" + autoPlayPolicy
                + ", autoPlayMuted=" + autoPlayMuted + "}";
    }

    public static class Builder {
        private boolean enableUserControl;
        private int autoPlayPolicy;
        private boolean autoPlayMuted;

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}

package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the ad plugin's download settings (not in this project): whether a failed download is tried once
 * more, and the connect and read timeouts.
 */
public class DownloadConfig {

    private final boolean retryEnabled;
    private final int connectTimeout;
    private final int readTimeout;

    private DownloadConfig(Builder builder) {
        this.retryEnabled = builder.retryEnabled;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {

        private boolean retryEnabled = true;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}

/*
 * Immutable request settings built through the nested Builder, which starts with logging off and
 * cache, retry, secure, compress and async on. The constructor reads every flag through the
 * Builder's static getters but keeps only logging and async in final fields, which the two
 * is-methods expose.
 */
package ads.bridge;

/**
 * 请求配置
 *
 */
public final class RequestOptions {

    //日志
    public final boolean logEnabled;

    public final boolean asyncEnabled;

    /**
     * Copies the builder's current values; later changes to the builder do not affect this
     * instance.
     */
    public RequestOptions(Builder builder) {
        logEnabled = Builder.getLogEnabled(builder);
        Builder.getCacheEnabled(builder);
        Builder.getRetryEnabled(builder);
        Builder.getSecureEnabled(builder);
        Builder.getCompressEnabled(builder);
        asyncEnabled = Builder.getAsyncEnabled(builder);
    }

    public boolean isAsyncEnabled() {
        return asyncEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Setters return the builder for chaining; async has no setter and stays true unless the
     * public field is assigned directly.
     */
    public static final class Builder {

        public boolean logEnabled = false;

        public boolean cacheEnabled = true;

        public boolean retryEnabled = true;

        public boolean secureEnabled = true;

        public boolean compressEnabled = true;

        public boolean asyncEnabled = true;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder disableCache() {
            cacheEnabled = false;
            return this;
        }

        public Builder disableCompress() {
            compressEnabled = false;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }

        /**
         * Static readers used by the RequestOptions constructor; each returns the named field as
         * currently set.
         */
        public static boolean getLogEnabled(Builder c) {
            return c.logEnabled;
        }

        public static boolean getCacheEnabled(Builder c) {
            return c.cacheEnabled;
        }

        public static boolean getRetryEnabled(Builder c) {
            return c.retryEnabled;
        }

        public static boolean getSecureEnabled(Builder c) {
            return c.secureEnabled;
        }

        public static boolean getCompressEnabled(Builder c) {
            return c.compressEnabled;
        }

        public static boolean getAsyncEnabled(Builder c) {
            return c.asyncEnabled;
        }
    }
}

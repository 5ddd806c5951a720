package com.vivo.mobilead.parser;

/**
 * Stand-in for the vivo ad SDK's parser settings (not part of this project): the source value sent with reports. It
 * comes from the SDK's server config, which is not here: 0.
 */
public final class ParserConfig {

    private ParserConfig() {
    }

    /** The source value of reports. */
    public static final class Source {

        public static final int value = 0;

        private Source() {
        }
    }
}

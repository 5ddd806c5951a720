package com.qq.e.comm.plugin.encoding;

import com.qq.e.comm.plugin.constants.EncodingConstants;

import java.nio.charset.Charset;

/**
 * Stand-in for the ad plugin's charset constant (not in this project); the same UTF-8 as EncodingConstants.CHARSET.
 */
public class Encodings {

    public static final Charset DEFAULT_CHARSET = EncodingConstants.CHARSET;

    private Encodings() {
    }
}

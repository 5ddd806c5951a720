package com.qq.e.comm.plugin.constants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad plugin's charset constant (not in this project): UTF-8. The plugin names the same charset in
 * charset.CharsetConstants, encoding.Encodings and text.Charsets, which point here.
 */
public class EncodingConstants {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private EncodingConstants() {
    }
}

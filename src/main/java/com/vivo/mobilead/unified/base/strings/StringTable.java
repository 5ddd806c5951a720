/*
 * Maps integer codes to text and builds prefixed integer codes, with every string produced by a
 * decoder call at run time. getText and getOrDefault share a static SparseArray that is filled on
 * first use while it is empty, then look the code up; they differ only in what they return for a
 * missing or empty entry. Each parseCode method joins a decoded prefix to the decimal code, parses
 * the result and returns the input code whenever parsing throws.
 */
package com.vivo.mobilead.unified.base.strings;

import android.text.TextUtils;
import android.util.SparseArray;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class StringTable {
    /**
     * Shared by both lookup methods and filled only by initTable; a code with no entry reads back
     * as null.
     */
    private static SparseArray<String> table = new SparseArray<>();

    // Prepends a decoded prefix to the code; the code is returned unchanged if parsing fails.
    public static int parseCodeA(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 130) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same steps as parseCodeA with a different decoded prefix; a joined string beyond int range
     * throws NumberFormatException, so the input code comes back.
     */
    public static int parseCodeB(int code) {
        try {
            return Integer.parseInt(XorDecoder.decode(new byte[]{}, 143) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseCodeC(int code) {
        try {
            return Integer.parseInt(XorDecoder.decode(new byte[]{}, 248) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseCodeD(int code) {
        try {
            return Integer.parseInt(XorDecoder.decode(new byte[]{}, 123) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static String getText (int code) {
        // The size check is the only guard, so the table is built on the first lookup and not
        // again while it holds entries.
        if (table.size() == 0) {
            initTable();
        }
        String text = table.get(code);
        // A missing key yields null and isEmpty covers both null and "", so code 20004, which has
        // no entry, falls through to the decoded fallback.
        if (TextUtils.isEmpty(text)) {
            return StringDecryptor.decrypt2(new byte[]{}, 16);
        }
        return text;
    }

    public static int parseCodeF(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 8) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same lazy build and lookup as getText, but a missing or empty entry returns the caller's
     * defaultValue.
     */
    public static String getOrDefault (int code, String defaultValue) {
        if (table.size() == 0) {
            initTable();
        }
        String text = table.get(code);
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        return text;
    }

    /**
     * Puts nine entries; codes 2 and 20001 use the same decoder call, so both look up equal text.
     */
    private static void initTable() {
        table.put(2, StringDecryptor.decrypt2(new byte[]{}, 134));
        table.put(4, XorDecoder.decode(new byte[]{}, 65));
        table.put(5, StringDecryptor.decrypt2(new byte[]{}, 92));
        table.put(20001, StringDecryptor.decrypt2(new byte[]{}, 134));
        table.put(20002, StringDecryptor.decrypt2(new byte[]{}, 251));
        table.put(20003, StringDecryptor.decrypt2(new byte[]{}, 150));
        table.put(20005, XorDecoder.decode(new byte[]{}, 41));
        table.put(20006, XorDecoder.decode(new byte[]{}, 254));
        table.put(20007, StringDecryptor.decrypt2(new byte[]{}, 212));
    }
}

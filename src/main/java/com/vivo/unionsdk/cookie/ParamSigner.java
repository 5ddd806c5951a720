/*
 * Produces a signature string from the values of a parameter map. buildQueryString URL-decodes
 * each value, and sortAndSign sorts them so that map iteration order cannot change the result.
 * signAndEncode then joins the values with a prefix before each one, removes four-byte character
 * sequences, hashes the text with Wave.waveStringNet and URL-encodes a prefixed decimal form of
 * the resulting long. Keys are never part of the signed input, only values. A null map, an empty
 * map and exceptions thrown while signing all give an empty string instead of an exception.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import app.log.AppLog;

import static app.crypto.strings.StringDecryptor.decrypt;
import static app.crypto.strings.XorDecoder.decode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamSigner {

    /**
     * Values are sorted in natural String order, so maps that hold the same values give the same
     * signature whatever their order. They are copied into an array so signAndEncode receives each
     * value as a separate vararg element.
     */
    private static String sortAndSign(Context context, ArrayList<String> strArray) {
        if (strArray == null || strArray.size() <= 0) {
            return "";
        }
        Collections.sort(strArray);
        String[] keySecret = new String[strArray.size()];
        for (int i = 0; i < strArray.size(); i++) {
            keySecret[i] = strArray.get(i);
        }
        return signAndEncode(context, keySecret);
    }

    /**
     * A null map is logged with a stack trace and returns an empty string; an empty map produces
     * an empty list, which also returns an empty string.
     */
    public static String buildQueryString(Context context, HashMap<String, String> data) {
        if (data == null) {
            AppLog.error(decode(new byte[]{},4),
                    decode(new byte[]{},128),
                    new Throwable());
            return "";
        }
        ArrayList<String> values = extractValues(data, true);
        return sortAndSign(context, values);
    }

    /**
     * Each argument, with null treated as empty, is appended after the same constant prefix. For
     * values a and b, the input is prefix, a, prefix, b.
     */
    private static String signAndEncode(Context context, Object... args) {
        if (context == null || args == null) {
            AppLog.error(decode(new byte[]{},41),
                    decode(new byte[]{},48));
            return "";
        }
        try {
            // Build input string for signing
            StringBuffer sb = new StringBuffer();
            if (args != null) {
                for (Object arg : args) {
                    if (arg == null) {
                        arg = "";
                    }
                    sb.append(decode(new byte[]{},189));
                    sb.append(arg.toString());
                }
            }
            String inputString = sb.toString();
            // Characters removed here cannot affect the hash, so two inputs that differ only in
            // four-byte characters get the same signature.
            inputString = stripFourByteChars(inputString);
            // Compute signature
            long signature = Wave.waveStringNet(inputString);
            // URL encode the signature
            return URLEncoder.encode(decrypt(new byte[]{},42) + signature,
                    decrypt(new byte[]{},131));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encodes the text with a named charset and drops each byte whose top five bits are 11110
     * (byte & 0xF8 == 0xF0), together with the three bytes after it, but only when at least four
     * bytes remain from that byte. For example, in 6 bytes a match at index 1 drops indexes 1 to 4
     * and keeps 0 and 5, while a match at index 3 has only three bytes left and is kept. An
     * exception is logged and returns an empty string.
     */
    private static String stripFourByteChars(String text) {
        try {
            List<Byte> byteList = new ArrayList<Byte>();
            byte[] utf8Bytes = text.getBytes(decode(new byte[]{},62));
            int len = utf8Bytes.length;
            for (int i = 0; i < len; i++) {
                if ((utf8Bytes[i] & 0xF8) == 0xF0 && len - i >= 4) {
                    // Skip 4-byte character sequences
                    i += 3;
                } else {
                    byteList.add(utf8Bytes[i]);
                }
            }
            byte[] resultBytes = new byte[byteList.size()];
            for (int i = 0; i < resultBytes.length; i++) {
                resultBytes[i] = byteList.get(i);
            }
            return new String(resultBytes, decrypt(new byte[]{},36));
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.error(decrypt(new byte[]{},34),
                    msg, new Throwable());
            return "";
        }
    }

    /**
     * Collects only the values, in HashMap iteration order, with null turned into an empty string.
     * When unescape is true each value is URL-decoded, so a plus sign becomes a space. If the
     * charset is unsupported, the value is kept undecoded. An IllegalArgumentException from a
     * malformed percent sequence is not caught here.
     */
    private static ArrayList<String> extractValues(HashMap<String, String> data, boolean unescape) {
        ArrayList<String> values = new ArrayList<String>();
        if (data != null && !data.isEmpty()) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (unescape) {
                    try {
                        value = URLDecoder.decode(value,decrypt(new byte[]{},19));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
        }
        return values;
    }
}

/*
 * Builds and signs request URLs and parameter maps, and supplies stream, header, encoding and JSON
 * helpers for HTTP work. parseQuery splits query strings into maps. sendRequest and postWithParams
 * pass those maps to RequestSigner.sign, and postForm signs a map the caller supplies. The
 * signature is then appended to the URL by appendParam, returned, or stored in the caller's map.
 * replaceMacros fills placeholders in a URL with numbers, four float pairs and optional event
 * fields. Every literal string is produced at runtime by StringDecryptor or XorDecoder, and the
 * class declares no fields of its own.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo2;
import com.vivo.mobilead.util.AppConfig;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseHttp {

    /**
     * Identity helper that returns its argument as given, null included.
     */
    public static String unchanged(String value) {
        return value;
    }

    /** Keeps only the first value of every non-null header key. */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    // Each value list must be non-null and non-empty, since get(0) throws
                    // otherwise; any further values for the same header are dropped.
                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return result;
    }

    public static String base64Encode(String text) {
        try {
            // Flag 2 is android.util.Base64.NO_WRAP, so the output has no line breaks; the input
            // bytes come from the platform default charset.
            byte[] encoded = Base64.encode(text.getBytes(), 2);
            return new String(encoded, StringDecryptor.decrypt2(new byte[]{}, 27));
        } catch (Exception e) {
            // On any failure, including a null input, the error is logged and the input is
            // returned unencoded.
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 224), StringDecryptor.decrypt2(new byte[]{}, 34), e);
            return text;
        }
    }

    public static String urlEncode(String text) {
        try {
            // The charset name is decoded at each call; an unsupported name or a null text lands
            // in the catch, which logs and returns the text unchanged.
            return URLEncoder.encode(text, StringDecryptor.decrypt2(new byte[]{}, 201));
        } catch (Exception e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 191), XorDecoder.decode(new byte[]{}, 219), e);
            return text;
        }
    }

    public static String sendRequest(String url) {
        // Query values are URL-decoded before signing; nothing is sent here, and the URL comes
        // back with the signature appended as one more parameter.
        HashMap params = parseQuery(url, true);

        try {
            String signature = RequestSigner.sign(StringDecryptor.decrypt2(new byte[]{}, 226), url, params);
            AppLog.debug(XorDecoder.decode(new byte[]{}, 101), StringDecryptor.decrypt2(new byte[]{}, 89) + signature);
            url = appendParam(url, StringDecryptor.decrypt2(new byte[]{}, 165), signature);
        } catch (Exception e) {
            // If parsing or signing throws, the stack trace is printed and the original URL is
            // returned without a signature.
            e.printStackTrace();
        }

        return url;
    }

    public static String resolveCharset(Map<String, String> headers, String defaultValue) {
        // The header map must be non-null; a missing header returns defaultValue.
        String header = headers.get(StringDecryptor.decrypt2(new byte[]{}, 186));
        if (header != null) {
            String[] parts = header.split(StringDecryptor.decrypt2(new byte[]{}, 185));

            // The index starts at 1, so the first segment of the header is never read as a pair;
            // each later segment is trimmed and must split into exactly two pieces whose first
            // piece matches the decoded key, and the first such match wins.
            for (int index = 1; index < parts.length; ++index) {
                String[] pair = parts[index].trim().split(XorDecoder.decode(new byte[]{}, 236));
                if (pair.length == 2 && pair[0].equals(XorDecoder.decode(new byte[]{}, 27))) {
                    return pair[1];
                }
            }
        }

        return defaultValue;
    }

    public static byte[] readStream(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads in 8192-byte chunks until read returns -1; the input is not closed here, so the
        // caller still owns it.
        byte[] buffer = new byte[8192];

        try {
            while (true) {
                int read = input.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }
        } finally {
            output.flush();
        }

        // An empty stream yields a zero-length array.
        return output.toByteArray() != null ? output.toByteArray() : new byte[0];
    }

    public static void useDefaultSslFactory(HttpsURLConnection connection) {
        try {
            // The protocol name is decoded at runtime; init with three nulls makes JSSE use its
            // default key managers, trust managers and SecureRandom.
            SSLContext context = SSLContext.getInstance(StringDecryptor.decrypt2(new byte[]{}, 197));
            context.init(null, null, null);
            // Only this connection gets the new factory; if any step throws, the exception is
            // swallowed and the connection keeps the factory it had.
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

    }

    /**
     * Merges the parsed query of extra into the URL's parsed query, with extra winning on
     * duplicate keys, signs the result and returns only the signature, or an empty string if
     * signing throws. Each boolean chooses URL-decoding for its own source.
     */
    public static String postWithParams(String url, boolean decodeUrl, String extra, boolean decodeExtra) {
        String signature = "";
        HashMap params = parseQuery(url, decodeUrl);
        HashMap extraParams = parseQuery(extra, decodeExtra);

        try {
            if (params != null && extraParams != null) {
                params.putAll(extraParams);
            }

            signature = RequestSigner.sign(StringDecryptor.decrypt2(new byte[]{}, 73), url, params);
            AppLog.debug(XorDecoder.decode(new byte[]{}, 0), StringDecryptor.decrypt2(new byte[]{}, 55) + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }

    public static void postForm(String url, Map<String, String> params) {
        try {
            // The signature is computed before it is stored, so the signature entry never feeds
            // its own signing input; the caller's map is mutated and must be writable, and any
            // failure leaves it without the entry.
            String signature = RequestSigner.sign(StringDecryptor.decrypt2(new byte[]{}, 44), url, params);
            AppLog.debug(XorDecoder.decode(new byte[]{}, 35), StringDecryptor.decrypt2(new byte[]{}, 173) + signature);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 47), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String appendParam(String url, String name, String value) {
        // The name is inserted raw and only the value is URL-encoded; which of two decoded
        // separator pairs joins them depends on whether the URL already contains a decoded marker.
        return url.contains(XorDecoder.decode(new byte[]{}, 60)) ? url + XorDecoder.decode(new byte[]{}, 192) + name + StringDecryptor.decrypt2(new byte[]{}, 38) + urlEncode(value) : url + StringDecryptor.decrypt2(new byte[]{}, 168) + name + XorDecoder.decode(new byte[]{}, 118) + urlEncode(value);
    }

    /** Splits the query part of a URL into key/value pairs, optionally URL-decoding the values. */
    public static HashMap parseQuery(String url, boolean decode) {
        HashMap<String, String> result = new HashMap<>();
        String query = url;
        // Null or empty input returns an empty map without logging.
        if (TextUtils.isEmpty(url)) {
            return result;
        } else {
            // Without the marker the whole input is treated as the query, so a bare query string
            // can be passed in.
            if (url.contains(XorDecoder.decode(new byte[]{}, 253))) {
                try {
                    // Only the second piece of the split is kept as the query; when the split
                    // yields fewer than two pieces the index throws and the query becomes empty,
                    // which then falls to the error log below.
                    query = url.split(StringDecryptor.decrypt2(new byte[]{}, 148))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    query = "";
                }
            }

            // A query lacking the decoded pair marker is logged as an error and yields an empty
            // map.
            if (!TextUtils.isEmpty(query) && query.contains(StringDecryptor.decrypt2(new byte[]{}, 42))) {
                String[] pairs = query.split(XorDecoder.decode(new byte[]{}, 148));

                for (String pair : pairs) {
                    // Pieces beyond the second are ignored, and String.split drops trailing empty
                    // strings, so a key whose value part is empty reaches the single-piece branch
                    // and maps to "". Later duplicates of a key overwrite earlier ones.
                    String[] keyValue = pair.split(StringDecryptor.decrypt2(new byte[]{}, 120));
                    if (keyValue.length > 1) {
                        if (TextUtils.isEmpty(keyValue[1])) {
                            keyValue[1] = "";
                        }

                        String value = keyValue[1];
                        if (decode) {
                            try {
                                // A value that fails to decode is stored in its raw form.
                                value = URLDecoder.decode(value, XorDecoder.decode(new byte[]{}, 77));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        result.put(keyValue[0], value);
                    } else if (keyValue.length == 1) {
                        result.put(keyValue[0], "");
                    }
                }
            } else {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 242), XorDecoder.decode(new byte[]{}, 235));
            }

            return result;
        }
    }

    public static String replaceMacros(String url, long longValue, int intValue, float x1,
                                       float y1, float x2, float y2, float x3,
                                       float y3, float x4, float y4) {
        // Passes a null AdInfo2, so the event placeholders handled in the longer overload stay in
        // the URL untouched.
        return replaceMacros(url, longValue, intValue, x1, y1, x2, y2, x3, y3, x4, y4,
                null);
    }

    /** Substitutes the macro placeholders found in the URL with the given values. */
    public static String replaceMacros(String url, long longValue, int intValue,
                                       float x1, float y1,
                                       float x2, float y2,
                                       float x3, float y3, float x4, float y4,
                                       AdInfo2 adInfo) {
        // Each step tests the URL for one decoded token and, if found, replaces every occurrence
        // of a decoded placeholder; the steps run in sequence on the updated URL, so text inserted
        // by an earlier step is searched by later ones. The long and int values are URL-encoded,
        // while the floats go in through String.valueOf unencoded, for example 3.5f becomes "3.5".
        if (url.contains(XorDecoder.decode(new byte[]{}, 216))) {
            String encoded = urlEncode(String.valueOf(longValue));
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 73), encoded);
        }

        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 242))) {
            // The macro value from AppConfig is inserted without URL-encoding.
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 29), AppConfig.getInstance().getMacroValue());
        }

        if (url.contains(XorDecoder.decode(new byte[]{}, 17))) {
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 167), urlEncode(String.valueOf(intValue)));
        }

        // The second float pair is substituted before the first, then the third and fourth pairs
        // follow.
        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 53))) {
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 96), String.valueOf(x2));
        }

        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 39))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 235), String.valueOf(y2));
        }

        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 117))) {
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 21), String.valueOf(x1));
        }

        if (url.contains(XorDecoder.decode(new byte[]{}, 124))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 13), String.valueOf(y1));
        }

        if (url.contains(XorDecoder.decode(new byte[]{}, 23))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 84), String.valueOf(x3));
        }

        if (url.contains(XorDecoder.decode(new byte[]{}, 82))) {
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 169), String.valueOf(y3));
        }

        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 139))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 222),
                    String.valueOf(x4));
        }

        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 210))) {
            url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 181),
                    String.valueOf(y4));
        }

        // The five event fields are substituted only when adInfo is non-null.
        if (adInfo != null) {
            if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 175))) {
                url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 126),
                        String.valueOf(adInfo.getEventType()));
            }

            if (url.contains(XorDecoder.decode(new byte[]{}, 36))) {
                url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 3),
                        String.valueOf(adInfo.getEventSource()));
            }

            if (url.contains(XorDecoder.decode(new byte[]{}, 76))) {
                url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 230),
                        String.valueOf(adInfo.getEventPosition()));
            }

            if (url.contains(XorDecoder.decode(new byte[]{}, 66))) {
                url = url.replace(XorDecoder.decode(new byte[]{}, 146),
                        String.valueOf(adInfo.getEventTarget()));
            }

            if (url.contains(XorDecoder.decode(new byte[]{}, 41))) {
                url = url.replace(StringDecryptor.decrypt2(new byte[]{}, 62),
                        String.valueOf(adInfo.getEventExtra()));
            }
        }

        return url;
    }

    public static String mapToJson(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        // A null or empty map returns "", and entries with an empty key or value are skipped, so a
        // map holding only the key "a" with value "" gives "{}".
        if (map != null && map.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            json.put(key, value);
                        } catch (Exception e) {
                            // A put failure abandons the whole object and returns "" rather than a
                            // partial JSON string.
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
            }

            return json.toString();
        } else {
            return "";
        }
    }
}

/*
 * Decides whether a URL may receive cookies by checking its scheme prefix and then matching its
 * host against two built-in domains. Before parsing, hostMatches replaces characters that
 * java.net.URI rejects with substitute strings from escapeMap, so URLs containing them can still
 * yield a host.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import app.log.AppLog;

import static app.crypto.strings.StringDecryptor.decrypt;
import static app.crypto.strings.XorDecoder.decode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlChecker {
    /**
     * A raw HashMap keyed by Character, autoboxed from the char literals, with String values. The
     * lookups in escapeSpecialChars box their chars the same way, so the keys match.
     */
    private static final HashMap escapeMap = new HashMap();
    static {
        escapeMap.put('|',decrypt(new byte[]{},60));
        escapeMap.put('>',decode(new byte[]{},235));
        escapeMap.put('<',decrypt(new byte[]{},59));
        escapeMap.put('%',decrypt(new byte[]{},152));
        escapeMap.put('{',decrypt(new byte[]{},60));
        escapeMap.put('}',decrypt(new byte[]{},205));
        escapeMap.put('^',decrypt(new byte[]{},131));
        escapeMap.put('`',decrypt(new byte[]{},253));
        escapeMap.put(' ',decrypt(new byte[]{},199));
        escapeMap.put('\"',decode(new byte[]{},205));
    }
    /**
     * Copies the URL char by char, putting the mapped substitute in place of each mapped char and
     * keeping every other char unchanged.
     */
    private static String escapeSpecialChars(String urlString) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < urlString.length(); i++) {
            char ch = urlString.charAt(i);
            if (escapeMap.containsKey(ch)) {
                result.append((String)escapeMap.get(ch));
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }
    /**
     * Accepts only a non-empty URL that starts with one of two prefixes and whose host matches one
     * of two fixed domains. A URISyntaxException or any other exception from the match is logged
     * and treated as not allowed.
     */
    public static boolean isAllowedUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }

        if (!targetUrl.startsWith(decode(new byte[]{},162)) &&
                !targetUrl.startsWith(decode(new byte[]{},151))) {
            return false;
        }
        ArrayList<String> allowedHosts = new ArrayList<String>();
        allowedHosts.add(decrypt(new byte[]{},224));
        allowedHosts.add(decrypt(new byte[]{},246));

        try {
            if (hostMatches(targetUrl, allowedHosts)) {
                return true;
            }
        } catch (Exception e) {
            AppLog.error(decrypt(new byte[]{},35),
                    decode(new byte[]{},30), e);
        }
        return false;
    }
    /**
     * Returns false unless the URL has a further prefix and URI parsing gives a non-empty host.
     * The host gets a constant prefix, and each domain gets a leading constant when it does not
     * already start with one. A domain matches when the prefixed host ends with it and the
     * normalized domain is at least two characters long.
     */
    public static boolean hostMatches(String urlString, ArrayList<String> allowedDomains)
            throws URISyntaxException {
        if (!urlString.startsWith(decode(new byte[]{},240))) {
            return false;
        }
        urlString = escapeSpecialChars(urlString);
        URI uri = new URI(urlString);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String fullHost = decrypt(new byte[]{},242) + host;
        for (String domain : allowedDomains) {
            String normalizedDomain = domain;
            if (!domain.startsWith(decrypt(new byte[]{},135))) {
                normalizedDomain = decrypt(new byte[]{},166) + domain;
            }
            if (fullHost.endsWith(normalizedDomain) && normalizedDomain.length() >= 2) {
                return true;
            }
        }
        return false;
    }
}

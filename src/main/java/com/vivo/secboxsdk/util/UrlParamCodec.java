/*
 * Converts between a query-style string and an ordered key-value map. parseQuery keeps only the
 * text after the first split point, then tokenizes pairs with a Scanner into a LinkedHashMap that
 * preserves their order. buildQuery joins a map's entries back into one string, encoding each part
 * and then the whole result.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public final class UrlParamCodec {
   public static Map<String, String> parseQuery(String queryStr) {
      Map<String, String> params = new LinkedHashMap<>();
      // Null or empty input yields an empty, non-null map.
      if (TextUtils.isEmpty(queryStr)) {
         return params;
      } else {
         String[] parts;
         // Input without the decoded marker, or whose split gives fewer than two parts, leaves
         // nothing to parse and ends with the empty map.
         if (queryStr.contains(XorDecoder.decode(new byte[]{}, 105)) && (parts = queryStr.split(XorDecoder.decode(new byte[]{}, 24), 2)) != null && 2 == parts.length) {
            queryStr = parts[1];
         } else {
            queryStr = null;
         }

         if (!TextUtils.isEmpty(queryStr)) {
            Scanner scanner = null;

            try {
               scanner = new Scanner(queryStr);
               scanner.useDelimiter(XorDecoder.decode(new byte[]{}, 195));

               while (scanner.hasNext()) {
                  // The limit of 2 keeps any further separators inside the value.
                  String[] pair = scanner.next().split(XorDecoder.decode(new byte[]{}, 137), 2);
                  if (pair.length <= 2) {
                     String key = pair[0];
                     // A token with no separator, such as "k", maps k to an empty string.
                     if (pair.length == 1) {
                        queryStr = "";
                     } else {
                        queryStr = pair[1];
                     }

                     // A repeated key throws, and the catch below turns that into a null return.
                     if (params.containsKey(key)) {
                        throw new SecBoxCipherException(XorDecoder.decode(new byte[]{}, 23), -1000);
                     }

                     params.put(key, queryStr);
                  } else {
                     throw new SecBoxCipherException(XorDecoder.decode(new byte[]{}, 238), -1000);
                  }
               }

               return params;
            } catch (Exception e) {
               LogUtil.logError(StringDecryptor.decrypt2(new byte[]{}, 180),
                       new StringBuilder(XorDecoder.decode(new byte[]{}, 199)).append(e.getMessage()).toString());
            } finally {
               if (scanner != null) {
                  scanner.close();
               }

            }

            // Reached only after an exception, so any failure returns null rather than a partial
            // map.
            params = null;
         }

         return params;
      }
   }

   public static String buildQuery(Map<String, String> queryMap) throws UnsupportedEncodingException {
      // Keys are copied to a list so the loop index can detect the last entry.
      ArrayList<String> keys = new ArrayList<>(queryMap.keySet());
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < keys.size(); ++i) {
         String key = keys.get(i);
         String value = queryMap.get(key);
         if (!TextUtils.isEmpty(key)) {
            key = URLEncoder.encode(key, StringDecryptor.decrypt2(new byte[]{}, 131));
         }

         if (!TextUtils.isEmpty(value)) {
            value = URLEncoder.encode(value, StringDecryptor.decrypt2(new byte[]{}, 103));
         }

         // Only non-final entries append the extra decoded string after their value, so the result
         // does not end with it.
         if (i == keys.size() - 1) {
            builder.append(key).append(XorDecoder.decode(new byte[]{}, 37)).append(value);
         } else {
            builder.append(key).append(XorDecoder.decode(new byte[]{}, 190))
                    .append(value).append(StringDecryptor.decrypt2(new byte[]{}, 105));
         }
      }

      // The joined text is URL-encoded once more, so separators and already-encoded parts are
      // encoded again. An empty map yields an empty string.
      return URLEncoder.encode(builder.toString(), XorDecoder.decode(new byte[]{}, 16));
   }
}

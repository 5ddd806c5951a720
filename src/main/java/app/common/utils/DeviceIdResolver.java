/*
 * Resolves three device identifiers from the app's manifest meta-data through NetworkUtils. Each
 * lookup first tries one key and, if the value is empty, retries with a second key built by
 * addPrefix. The secondary and tertiary lookups then fall back to a fixed default string, so they
 * return non-empty text whenever that default is non-empty. The primary lookup has no default and
 * can return an empty or null value.
 */
package app.common.utils;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class DeviceIdResolver {

    public static String addPrefix(String id) {
        // Plain concatenation, so a null devicePrefix would produce the literal text "null" in
        // front of the id.
        return KeyPrefixes.devicePrefix + id;
    }

    public static String getPrimaryDeviceId(Context context) {
        String id = NetworkUtils.getMetaDataString(context, XorDecoder.decode(new byte[]{}, 218));
        if (TextUtils.isEmpty(id)) {
            final String defKey = addPrefix(XorDecoder.decode(new byte[]{}, 195));
            id = NetworkUtils.getMetaDataString(context, defKey);
        }
        // Unlike the other two lookups this one has no final default, so callers must handle an
        // empty or null result.
        return id;
    }

    public static String getSecondaryDeviceId(Context context) {
        String value = NetworkUtils.getMetaDataString(context, XorDecoder.decode(new byte[]{}, 172));
        if (TextUtils.isEmpty(value)) {
            final String defKey = addPrefix(StringDecryptor.decrypt2(new byte[]{}, 57));
            value = NetworkUtils.getMetaDataString(context, defKey);
        }
        if (TextUtils.isEmpty(value)) {
            value = XorDecoder.decode(new byte[]{}, 129);
        }
        return value;
    }

    public static String getTertiaryDeviceId(Context context) {
        String value = NetworkUtils.getMetaDataString(context, StringDecryptor.decrypt2(new byte[]{}, 122));
        if (TextUtils.isEmpty(value)) {
            final String defKey = addPrefix(XorDecoder.decode(new byte[]{}, 81));
            value = NetworkUtils.getMetaDataString(context, defKey);
        }
        if (TextUtils.isEmpty(value)) {
            value = XorDecoder.decode(new byte[]{}, 52);
        }
        return value;
    }
}

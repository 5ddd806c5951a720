/*
 * Answers device-identity questions from Build fields and system properties, and keeps no state,
 * so its methods can be called in any order. getSystemProperty loads a class by name and invokes a
 * method taking two Strings on it by reflection. hasSysPropertyOne, hasSysPropertyTwo and
 * isVendorEight use it to test whether a property is non-empty. Each vendor check compares
 * Build.MANUFACTURER or Build.BRAND case-insensitively against fixed names, and isVendorFour also
 * inspects Build.DISPLAY.
 */
package com.vivo.mobilead.util;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public final class DeviceUtil {

    // Looks up a property through a reflectively loaded getter; returns "" on any failure.
    public static String getSystemProperty(String key, String defaultValue) {
        // value stays null if the class lookup or the call throws, or if the getter returns null,
        // so callers then get "" rather than defaultValue.
        String value = null;
        try {
            Class<?> cls = Class.forName(XorDecoder.decode(new byte[]{}, 133));

            try {
                // The inner try logs a missing method or failed invocation separately from a
                // failed class lookup, though both log the same prefix plus the exception.
                value = (String) cls.getMethod(XorDecoder.decode(new byte[]{}, 23), new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
            } catch (Exception e) {
                DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 97) + e);
            }
        } catch (Exception e2) {
            DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 97) + e2);
        }
        return value == null ? "" : value;
    }

    public static boolean hasSysPropertyOne() {
        // With "" as the default, an unset property and a failed lookup both read as empty, so the
        // result is true only when the property holds text.
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 76), ""));
    }

    public static boolean hasSysPropertyTwo() {
        return !TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 232), ""));
    }

    public static boolean isVendorThree() {
        // True when the manufacturer matches one name or the brand matches either of two others.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 208)) || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 72)) || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 204));
    }

    public static boolean isVendorFour() {
        // Build.DISPLAY is upper-cased before the substring test, so this third test can match
        // only if the token has no lower-case letters.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 33)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 99)) || Build.DISPLAY.toUpperCase().contains(XorDecoder.decode(new byte[]{}, 66));
    }

    public static boolean isVendorOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 85)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 73));
    }

    public static boolean isVendorTwo() {
        // The negated conjunction returns true as soon as any of the three comparisons matches,
        // the same as or-ing them.
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 252)) && !Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 166)) && !Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 26))) {
            return false;
        }
        return true;
    }

    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 160)) || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 253));
    }

    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 112)) || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 21));
    }

    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 232)) || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 194));
    }

    public static boolean isManufacturerPrefixMatch() {
        String manufacturer = Build.MANUFACTURER;
        // Returns false for a null or empty manufacturer before toLowerCase is reached.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Matches either a substring anywhere in the lower-cased manufacturer or a prefix of it.
        return manufacturer.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 65)) || manufacturer.toLowerCase().startsWith(XorDecoder.decode(new byte[]{}, 77));
    }

    public static boolean isVendorEight() {
        // Unlike the other checks, this is also true when a given system property is non-empty,
        // even if manufacturer and brand both differ.
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 46)) && !Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 58)) && !Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 235)) && TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 34), ""))) {
            return false;
        }
        return true;
    }

    public static boolean isVendorNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 168)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 142));
    }

    public static boolean isVendorTen() {
        // Same shape as isVendorTwo: true if the manufacturer or either brand name matches.
        if (!Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 132)) && !Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 99)) && !Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 248))) {
            return false;
        }
        return true;
    }

    public static boolean isVendorEleven() {
        // One manufacturer name and one brand name; either match gives true.
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 166)) || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 154));
    }
}

/*
 * Builds a tracking URL from a host part, two further segments and a formatted query. Each piece
 * is chosen by comparing one random number in 0 to 99 with a configured percentage. Also checks
 * single flag characters of a request string.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Random;

public class TrackingUrlUtil {
    private static int getConfigInt(String key, int defVal) {
        // Reads an integer setting from the ad manager, passing defVal as the fallback.
        return GDTADManager.getInstance().getSM().getInteger(key, defVal);
    }

    /**
     * Seeded once with the class-load time and shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * True only when the string has more than three characters and its third character, index 2,
     * is '1'. Null or shorter strings give false.
     */
    public static boolean isThirdCharFlagSet(String requestData) {
        boolean isThirdCharOne = false;
        if (requestData != null && requestData.length() > 3) {
            if (requestData.charAt(2) == '1') {
                isThirdCharOne = true;
            }
        }

        return isThirdCharOne;
    }

    /**
     * Same length rule as isThirdCharFlagSet, but tests index 1.
     */
    public static boolean isSecondCharFlagSet(String requestData) {
        boolean isSecondCharTure = false;
        if (requestData != null && requestData.length() > 3) {
            if (requestData.charAt(1) == '1') {
                isSecondCharTure = true;
            }
        }

        return isSecondCharTure;
    }

    public static String buildTrackingUrl(String clickID, String clickURL,
                                          String posID) {
        // The query part formats the click URL, click id, current time in milliseconds and
        // position id. It is appended last.
        String trackingParams = String.format(StringDecryptor.decrypt2(new byte[]{}, 60),
                clickURL, clickID, System.currentTimeMillis(), posID);

        StringBuilder desURLBuilder = new StringBuilder();

        // ran lies in 0 to 99. Example: with a configured value of 30, ran 0 to 29 picks the first
        // option, about 30% of calls. The defaults of 1, 1 and 100 mean 1%, 1% and always. All
        // three choices share one ran, so they are correlated.
        int ran = (int) (random.nextDouble() * 100);
        String hostString = ran < getConfigInt(XorDecoder.decode(new byte[]{}, 233), 1) ? XorDecoder.decode(new byte[]{}, 24)
                : XorDecoder.decode(new byte[]{}, 186);
        desURLBuilder.append(hostString).append(
                ran < getConfigInt(XorDecoder.decode(new byte[]{}, 161), 1) ? StringDecryptor.decrypt2(new byte[]{}, 144)
                        : XorDecoder.decode(new byte[]{}, 129));
        desURLBuilder.append(
                ran < getConfigInt(
                        StringDecryptor.decrypt2(new byte[]{},
                                79),
                        100) ? StringDecryptor.decrypt2(new byte[]{}, 245)
                        : XorDecoder.decode(new byte[]{}, 56));

        return desURLBuilder.append(trackingParams)
                .toString();
    }

}

/*
 * Provides random gates: isInProbability returns true with chance numerator over denominator,
 * using one shared Random seeded from the clock. isEnabledByRate applies it to a rate out of 10000
 * read from the SM settings.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import app.crypto.strings.XorDecoder;

import java.util.Random;

@SuppressWarnings("unused")
public class ProbabilityUtil {
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    // 空实现
    public static void init() {
    }

    // 计算概率：以 分子/分母 的概率返回 true
    public static boolean isInProbability(int PROBABILITY_MOLECULE, int PROBABILITY_DENOMINATOR) {
        boolean result;
        // Non-positive inputs give false, and a numerator at or above the denominator gives true.
        // For example, (3, 10) is true only when nextInt(10) returns 0, 1 or 2.
        if (PROBABILITY_MOLECULE <= 0 || PROBABILITY_DENOMINATOR <= 0) {
            result = false;
        } else {
            if (PROBABILITY_MOLECULE >= PROBABILITY_DENOMINATOR) {
                result = true;
            } else {
                int randomInt = RANDOM.nextInt(PROBABILITY_DENOMINATOR);
                result = randomInt < PROBABILITY_MOLECULE;
            }
        }
        return result;
    }

    public static boolean isEnabledByRate() {
        SM sm = GDTADManager.getInstance().getSM();
        boolean result = false;
        if (sm != null) {
            // 默认千分之一
            int rate = sm.getInteger(XorDecoder.decode(new byte[]{}, 194), 0xa);
            if (isInProbability(rate, 10000)) {
                return true;
            }
        }
        return result;
    }
}

package app.core.lib.util.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ScreenUtils {

    /** a / b rounded half up to the given number of decimals; 0 when b is 0. */
    public static double safeDivide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a / b).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}

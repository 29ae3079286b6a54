/*
 * Holds a decimal rounding helper.
 */
package com.cyvedex.yd272.net.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicUtil {
    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double round(double value, int places) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so rounding 2.675 to 2
        // places gives 2.68, not 2.67.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}

/*
 * Parses the trimmed text as a BigDecimal and prints it back in plain notation after stripping
 * zeros.
 */
package com.draladex.wasee.utils;

import java.math.BigDecimal;

/**
 * Shows a number from the server without trailing zeros: "10.00" becomes "10", "2.50" becomes
 * "2.5". Text that is not a number is shown as it is; null shows as "".
 */
public class ValueFormatter {

    public static String format(String value) {
        if (value == null) {
            return "";
        }
        try {
            // toPlainString avoids exponents: "100" strips to 1E+2, which prints as "100" again;
            // the trim lets " 2.50 " become "2.5".
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // The untrimmed original is returned, spaces included.
            return value;
        }
    }
}

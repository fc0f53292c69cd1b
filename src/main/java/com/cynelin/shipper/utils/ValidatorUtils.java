/*
 * Static checks of typed form text. The ID check works on the WEIGHTS and CHECK_CODES tables, and
 * the amount check leans on BigDecimal's parser.
 */
package com.cynelin.shipper.utils;

import java.math.BigDecimal;

/**
 * Checks of what the user types into the forms.
 */
public final class ValidatorUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private ValidatorUtils() {
    }

    /** A resident ID number: 17 digits and the check character the 17 give (a digit or X). */
    public static boolean isIdCardNo(String idCard) {
        // The regex fixes the length at 18 and allows a lower-case x only in the last place, which
        // is upper-cased before the comparison.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected character: a sum of 100 gives 100 % 11 =
        // 1, so CHECK_CODES.charAt(1), which is '0'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /** An amount as typed: a number above zero. Text that is no number, as a lone ".", is none. */
    public static boolean isPositiveAmount(String text) {
        try {
            // "0.00" and "-1" parse but fail the comparison, while "1e2" parses as 100 and passes.
            return new BigDecimal(text).compareTo(BigDecimal.ZERO) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

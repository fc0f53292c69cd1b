/*
 * Validates user input; null gives false rather than an exception.
 */
package com.cynelin.lib.framework.utils;

import java.util.regex.Pattern;

/**
 * Checks what the user typed.
 */
public final class ValidationUtils {

    /** A mainland-China mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private ValidationUtils() {
    }

    public static boolean isMobile(String text) {
        // Uses matches, not find, so surrounding spaces or a twelfth digit make it fail.
        return text != null && MOBILE.matcher(text).matches();
    }
}

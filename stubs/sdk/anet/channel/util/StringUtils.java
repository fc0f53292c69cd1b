/*
 * Stand-in for the string helper StringUtils of Alibaba's network library (anet), which comes with
 * Umeng push: the blank checks the app uses. Blank is null, empty or only whitespace.
 */
package anet.channel.util;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}

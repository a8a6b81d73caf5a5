// Replaces KJFrame's API for this app: number parsing and phone-number check.
package org.kymjs.kjframe.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** The value as an int, 0 when it is null or not a number. */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a double, 0 when it is null or not a number. */
    public static double toDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the text is a mainland mobile number (11 digits starting 13-19). */
    public static boolean isPhone(CharSequence phoneNum) {
        return phoneNum != null && PHONE.matcher(phoneNum).matches();
    }
}

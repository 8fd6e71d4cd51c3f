/*
 * Null-safe string tests: isBlank ignores surrounding whitespace, isEmpty does not, and isNumeric
 * builds on isEmpty.
 */
package com.alnevio.correspondence.utils;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder,
            Locale.getDefault());

    public static boolean isBlank(String d) {
        return d == null || d.trim().length() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        // Null and "" give false; otherwise only ASCII digits match, so "0123" is true while "12a"
        // and "-5" are false.
        if (!isEmpty(str)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        } else
            return false;
    }
}

/*
 * Null-safe checks on strings.
 */
package com.valdadex.cn.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /** A Chinese mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String s) {
        // A string of only whitespace is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isMobile(String s) {
        // matches requires the whole string to fit, so spaces or a +86 prefix fail.
        return s != null && MOBILE.matcher(s).matches();
    }
}

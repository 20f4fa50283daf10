package com.valdadex.cn.utils;

import com.valdadex.cn.entity.ContactBean;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders contacts by the index letter of their names (the pinyin initial for Chinese names) and
 * lists the letters in use.
 */
public class ContactUtils {

    /** The letter of names that start with neither a letter nor a common Chinese character. */
    private static final char OTHER = '#';

    /**
     * GB2312 area-position codes at which the common Chinese characters (ordered by pinyin) start
     * each initial below; the last value ends the range.
     */
    private static final int[] GB_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * Sorts by index letter, '#' last, then by name (pinyin order for common Chinese names).
     */
    public static void sort(List<ContactBean> contacts) {
        Collections.sort(contacts, new Comparator<ContactBean>() {
            @Override
            public int compare(ContactBean a, ContactBean b) {
                char la = getIndexLetter(a.getName());
                char lb = getIndexLetter(b.getName());
                if (la != lb) {
                    if (la == OTHER) {
                        return 1;
                    }
                    if (lb == OTHER) {
                        return -1;
                    }
                    return la - lb;
                }
                return compareGbk(a.getName(), b.getName());
            }
        });
    }

    /**
     * Compares names by their GBK bytes, which puts common Chinese characters in pinyin order.
     */
    private static int compareGbk(String a, String b) {
        byte[] ba = gbkBytes(a);
        byte[] bb = gbkBytes(b);
        for (int i = 0; i < ba.length && i < bb.length; i++) {
            if (ba[i] != bb[i]) {
                return (ba[i] & 0xff) - (bb[i] & 0xff);
            }
        }
        return ba.length - bb.length;
    }

    private static byte[] gbkBytes(String s) {
        try {
            return (s == null ? "" : s).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return (s == null ? "" : s).getBytes();
        }
    }

    /**
     * The distinct index letters of the contacts in list order, e.g. "CLW#" for a sorted list.
     */
    public static String getIndexString(List<ContactBean> contacts) {
        StringBuilder letters = new StringBuilder();
        for (ContactBean contact : contacts) {
            char letter = getIndexLetter(contact.getName());
            if (letters.indexOf(String.valueOf(letter)) < 0) {
                letters.append(letter);
            }
        }
        return letters.toString();
    }

    /**
     * The upper-case index letter of a name: its first letter, or the pinyin initial of its first
     * character when that is a common Chinese character, else '#'.
     */
    public static char getIndexLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return OTHER;
        }
        char first = name.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return Character.toUpperCase(first);
        }
        byte[] bytes = gbkBytes(String.valueOf(first));
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < GB_LETTERS.length; i++) {
                if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) {
                    return GB_LETTERS[i];
                }
            }
        }
        return OTHER;
    }
}

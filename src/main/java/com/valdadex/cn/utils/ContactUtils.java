/*
 * getIndexLetter maps each name to an upper-case ASCII letter or '#'. sort and getIndexString both
 * build on it, so the letter order of a sorted list and of the index string agree. Within one
 * letter, names are ordered by their GBK bytes.
 */
package com.valdadex.cn.utils;

import com.valdadex.cn.entity.ContactBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders contacts by the index letter of their names (the pinyin initial for Chinese names) and
 * lists the letters in use.
 */
public class ContactUtils {

    /** The letter of names that start with neither a letter nor a Chinese character. */
    private static final char OTHER = '#';

    /**
     * Sorts by index letter, '#' last, then by name (pinyin order for common Chinese names).
     */
    public static void sort(List<ContactBean> contacts) {
        // Collections.sort is stable, so contacts whose names are equal keep their input order.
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
                    // Both are upper-case letters here, so their difference orders A to Z.
                    return la - lb;
                }
                // Same letter: for example, "Li" and a Chinese name under L compare by bytes.
                // ASCII bytes (below 0x80) sort ahead of GBK two-byte characters, whose lead byte
                // is 0x81 or more.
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
                // Masking with 0xff compares the bytes as unsigned; signed Java bytes would put
                // every GBK lead byte below the ASCII ones.
                return (ba[i] & 0xff) - (bb[i] & 0xff);
            }
        }
        // When the names are equal up to the shorter length, the shorter comes first, so "Li"
        // sorts before "Lin".
        return ba.length - bb.length;
    }

    private static byte[] gbkBytes(String s) {
        try {
            // A null name is treated as empty, which sorts before any other name in its group
            // ('#').
            return (s == null ? "" : s).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            // Without a GBK charset the platform default encoding is used, and Chinese names then
            // follow that encoding's byte order.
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
            // A linear search that keeps first-appearance order; at most 27 letters (A to Z plus
            // '#') are ever held.
            if (letters.indexOf(String.valueOf(letter)) < 0) {
                letters.append(letter);
            }
        }
        return letters.toString();
    }

    /**
     * The upper-case index letter of a name: its first letter, or the pinyin initial of its first
     * character when that is a Chinese character, else '#'.
     */
    public static char getIndexLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return OTHER;
        }
        // trim skips leading spaces. Only ASCII letters take the first branch, so full-width
        // letters and digits go to the pinyin lookup.
        char first = name.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return Character.toUpperCase(first);
        }
        // pinyin4j gives null for a character that is not Chinese, which becomes '#'. For a
        // character with several readings the first is used; a reading like "zhong1" gives 'Z'.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        return pinyin == null || pinyin.length == 0 ? OTHER : Character.toUpperCase(pinyin[0].charAt(0));
    }
}

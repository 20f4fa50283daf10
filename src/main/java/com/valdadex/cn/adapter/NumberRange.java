/*
 * Provides the consecutive integers from start to end, both included, as strings, optionally
 * shaped by a String.format pattern. It answers size, the position of a value and the value at a
 * position.
 */
package com.valdadex.cn.adapter;

public class NumberRange implements RangeProvider {
    private int start;
    private int end;
    private String format;

    /**
     * Defaults to the ten values 0 through 9.
     */
    public NumberRange() {
        this(0, 9);
    }

    public NumberRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public NumberRange(int start, int end, String format) {
        this.start = start;
        this.end = end;
        this.format = format;
    }

    @Override
    public int size() {
        // Both ends count, so 1 to 12 gives 12.
        return end - start + 1;
    }

    @Override
    public int indexOf(Object item) {
        // The position counts from start: in 1 to 12, "3" is at 2.
        return Integer.parseInt(item.toString()) - start;
    }

    @Override
    public Object valueAt(int position) {
        if (position >= 0 && position < size()) {
            int value = start + position;

            if (format != null) {
                // For example, format "%02d" with start 1 and position 4 gives "05".
                return String.format(format, value);
            } else {
                return Integer.toString(value);
            }
        } else {
            // A position outside 0..size()-1 yields the Integer 0 rather than a string.
            return 0;
        }
    }
}

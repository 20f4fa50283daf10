/*
 * Two-way mapping between positions and values of type T.
 */
package com.valdadex.cn.adapter;

public interface RangeProvider<T> {
    int size();

    int indexOf(T item);

    T valueAt(int position);
}

/*
 * Callback that receives a single int, passed as an offset.
 */
package com.valdadex.cn.callback;

public interface IntCallback {

    void accept(int offset);

}

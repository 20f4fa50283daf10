/*
 * Callback that receives one value of any type through accept.
 */
package com.valdadex.cn.callback;

public interface ValueCallback {

    void accept(Object value);

}

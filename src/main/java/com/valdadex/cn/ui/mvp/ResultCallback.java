/*
 * Callback base whose only method reports an error message; T appears in no method.
 */
package com.valdadex.cn.ui.mvp;

public interface ResultCallback<T> {
    void showError(String msg);
}

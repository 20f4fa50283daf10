/*
 * Pairs a login view, which also reports general errors, with a presenter that starts login from a
 * bucket name.
 */
package com.valdadex.cn.ui.mvp.login;

import com.valdadex.cn.ui.mvp.ResultCallback;

public interface LoginContract {
    interface LoginView extends ResultCallback<Presenter> {
        void showLoginError(String error);
    }

    interface Presenter {
        void login(String bucketName);
    }
}

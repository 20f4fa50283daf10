/*
 * Connects the login view to ApiModel: login asks the model for a token for the given bucket name
 * and, when the model answers, passes the returned string to the view's showLoginError. Both
 * collaborators are stored exactly as the constructor receives them.
 */
package com.valdadex.cn.ui.mvp.login;

import com.valdadex.cn.ui.mvp.model.ApiModel;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.LoginView view;
    private ApiModel model;

    public LoginPresenter(LoginContract.LoginView view, ApiModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void login(String bucketName) {
        model.loadQiniuToken(bucketName, new ApiModel.ListCallback<String>() {
            @Override
            public void onResult(String result) {
                view.showLoginError(result);
            }
        });
    }
}

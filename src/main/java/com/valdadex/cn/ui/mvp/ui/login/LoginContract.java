package com.valdadex.cn.ui.mvp.ui.login;

import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.ui.mvp.ResultCallback;

import java.util.List;

public interface LoginContract {

    /**
     * LoginActivity implements this view.
     */
    interface LoginContractView extends ResultCallback<LoginContractPresenter> {

        /**
         * 显示学生
         * @param students 学生列表
         * @param studentNames 学生名字
         */
        void showStudentSelector(List<LoginList.DataBean> students, String[] studentNames);
        /**
         * 跳转到首页
         */
        void navigateToMain();
    }

    interface LoginContractPresenter {
        /**
         * 登陆
         * @param phoneNubs 手机号
         * @param password 密码
         * @param studentId 学生id
         */
        void login(String phoneNubs, String password, String studentId);
    }
}

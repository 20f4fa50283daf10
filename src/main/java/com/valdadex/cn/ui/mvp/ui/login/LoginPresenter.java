/*
 * Carries out login for the view. login forwards the credentials to ApiModel with a callback, and
 * each outcome of that callback becomes one view call. A single account result either opens the
 * main screen or shows an error. A student list is turned into a matching array of names and
 * handed to the view's selector, whose choice comes back through login with a student id.
 */
package com.valdadex.cn.ui.mvp.ui.login;

import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.ui.mvp.model.ApiModel;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter implements LoginContract.LoginContractPresenter {

    private LoginContract.LoginContractView view;
    private ApiModel model;
    /**
     * Reused across responses and cleared at the start of each list callback, so names from an
     * earlier list never carry over.
     */
    private List<String> studentNameList = new ArrayList<>();
    private String[] studentNames;
    private List<LoginList.DataBean> students;

    public LoginPresenter(LoginContract.LoginContractView view, ApiModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void login(String account, String password, String studentId) {
        model.login(account, password, studentId,
                new ApiModel.LoginCallback() {
                    @Override
                    public void onLogin(Login response) {
                        // Only result 0 with graduated other than 2 opens the main screen; a
                        // graduated student is told so. Any nonzero result shows the server message.
                        if (response.getResult() == 0) {
                            if (response.getData().getStudent().getGraduated() != 2) {
                                view.navigateToMain();
                            } else {
                                view.showError("已经毕业了");
                            }
                        } else {
                            view.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onLoginList(LoginList response) {
                        studentNameList.clear();

                        students = response.getData();
                        for (LoginList.DataBean dataBean : students) {
                            // Appending an empty string turns a null name into the text null
                            // instead of failing. Names stay in list order, so index i of
                            // studentNames matches students.get(i).
                            studentNameList.add(dataBean.getStudent().getStudentname() + "");
                        }
                        studentNames = studentNameList.toArray(new String[studentNameList.size()]);

                        view.showStudentSelector(students, studentNames);
                    }

                    @Override
                    public void onLoginError(String message) {
                        view.showError(message);
                    }
                });
    }
}

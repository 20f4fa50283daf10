/*
 * Runs the login screen: it restores a saved phone number and password into the inputs, validates
 * what the user types, and hands the credentials to a LoginPresenter, which answers through
 * showError, showStudentSelector or navigateToMain. When the presenter reports a list of students,
 * the chosen student's id is stored in studentId and login is sent again with it. onCreate binds
 * the views, schedules the animation, hooks up the keyboard listener, then loads saved data before
 * handling an error code passed in the Intent, because that handling writes the loaded account
 * back into the input. It also opens the password-reset screen and a network-environment picker.
 */
package com.valdadex.cn.ui.mvp.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.SpUtils;
import com.valdadex.cn.utils.StringUtils;
import com.valdadex.cn.widget.KeyboardLayout;

import java.util.List;

public class LoginActivity extends BaseActivity implements LoginContract.LoginContractView {

    @BindView(R.id.tv_account_nubs)
    AutoCompleteTextView tvAccountNubs;
    @BindView(R.id.tv_password)
    AutoCompleteTextView tvPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.login_ll)
    ScrollView loginLl;
    @BindView(R.id.main_LL)
    KeyboardLayout mainLL;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    /**
     * Created in initData; every login request goes through it, including the one sent from the
     * student dialog's confirm button.
     */
    LoginContract.LoginContractPresenter presenter;

    /**
     * account and password hold the last trimmed input or the saved values; studentId starts empty
     * and is only set by the student selector, so the first login sends an empty id.
     */
    String account = "";
    String password = "";
    String studentId = "";
    private Handler handler = new Handler();

    /**
     * Labels for the single-choice dialog opened from tv_select_net.
     */
    private String[] netEnvironments = {"测试", "线上"};


    /**
     * 延迟3秒调用动画控件
     */
    private void startAnimationDelayed() {
        // The Handler was created with the activity on the main thread, so the Runnable runs there
        // 3000 ms later, once per onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        }, 3000);
    }

    final void scrollToBottomDelayed() {
        // The scroll runs 100 ms after posting. The target y is the ScrollView's bottom plus the
        // status bar height, and ScrollView clamps any overshoot to its real scroll range, so the
        // effect is to scroll as far down as possible.
        loginLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginLl.smoothScrollTo(0, loginLl.getBottom() + AppUtils.getStatusBarHeight(LoginActivity.this));
            }
        }, 100);
    }

    private void initData() {
        presenter = new LoginPresenter(this, ModelProvider.provide(getApplicationContext()));

        // Both values are read through SpUtils with empty defaults. The inputs are filled only
        // when both are non-empty, so a saved account without a password leaves both fields blank.
        account = SpUtils.getInstance(this).getString(AppConstants.KEY_MOBILE, "");
        password = SpUtils.getInstance(this).getString(AppConstants.KEY_PASSWORD, "");

        //设置已保存的账号和密码
        if (!account.equals("") && !password.equals("")) {
            tvAccountNubs.setText(account);
            tvPassword.setText(password);
        }
    }

    private Boolean validateInput() {
        // Re-reads and trims both inputs, then checks in order and stops at the first failure,
        // setting an error only on that field: empty account, account rejected by
        // StringUtils.isMobile, empty password, then a password length outside 6 to 16 inclusive.
        // Example: a valid phone with the 5-character password abc12 fails the last check, while
        // abc123 passes.
        account = tvAccountNubs.getText().toString().trim();
        password = tvPassword.getText().toString().trim();

        Boolean valid;
        if (StringUtils.isEmpty(account)) {
            tvAccountNubs.setError("请输入手机号");
            valid = false;
        } else if (!StringUtils.isMobile(account)) {
            tvAccountNubs.setError("请输入正确的手机号");
            valid = false;
        } else if (StringUtils.isEmpty(password)) {
            tvPassword.setError("请输入密码");
            valid = false;
        } else if (password.length() < 6  || password.length() > 16) {
            tvPassword.setError("密码需6-16字符以内");
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 显示学生选择器
     * @param students 学生列表
     * @param studentNames 学生名字
     */
    @Override
    public void showStudentSelector(final List<LoginList.DataBean> students, final String[] studentNames) {
        // The dialog is not cancelable, so the only way out is to confirm. No item is preselected
        // (-1). Tapping item which copies the id at that same index in students; this lines up
        // with studentNames because the presenter builds the names in list order.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle("选择宝宝")
                .setCancelable(false)
                .setSingleChoiceItems(studentNames, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        studentId = students.get(which).getStudentid()+"";
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the login again with the account and password from the last
                        // validation and the chosen id. If nothing was tapped, studentId keeps its
                        // previous value, which is empty on first use.
                        presenter.login(account, password, studentId);

                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void navigateToMain() {
        // Both flags are written before leaving; finish removes this screen so that Back from
        // MainActivity does not land on login again.
        SpUtils.getInstance(this).putBoolean("firstSplash", false);
        SpUtils.getInstance(this).putBoolean(AppConstants.KEY_IS_LOGIN, true);
        openActivity(MainActivity.class);
        finish();
    }

    /**
     * 初始化-键盘监听
     */
    public void initKeyboardListener() {
        // Only a showing keyboard triggers a scroll; hiding it leaves the scroll position as it
        // is.
        mainLL.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showing, int keyboardHeight) {
                if (showing) {
                    scrollToBottomDelayed();
                }
            }
        });
    }

    /**
     * 处理登陆错误
     */
    public void handleLoginError() {
        // Reads the int extra code through getIntParam. Codes -901, -905 and -906 put the saved
        // account back and clear the password; -902 clears both fields; -907 also keeps the
        // account and clears the password, but with its own message. Any other code changes
        // nothing.
        if (getIntent() != null) {
            int code = getIntParam("code");
            if (code == -901 || code == -905 || code == -906) {
                tvAccountNubs.setText(account);
                tvPassword.setText("");

                showMessage("登陆已失效，请重新登陆");
            } else if (code == -902) {
                tvAccountNubs.setText("");
                tvPassword.setText("");

                showMessage("老师已离职，换账号登陆");
            } else if (code == -907) {
                tvAccountNubs.setText(account);
                tvPassword.setText("");

                showMessage("用户不存在，请重新登陆");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        startAnimationDelayed();

        //初始化-键盘监听
        initKeyboardListener();

        initData();
        //处理登陆错误
        handleLoginError();
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_select_net})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // These values are read again inside validateInput, and that second read is what
                // gets sent; login runs only when every check passes.
                account = tvAccountNubs.getText().toString().trim();
                password = tvPassword.getText().toString().trim();
                if (validateInput()) {
                    presenter.login(account, password, studentId);
                }
                break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_select_net:
                // Opens a single-choice list of netEnvironments with no item preselected.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                        .setTitle("选择网络环境")
                        .setSingleChoiceItems(netEnvironments, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.create().show();
                break;
        }
    }
}

/*
 * Lets the logged-in user change the password. The button click checks the three inputs in order
 * and stops at the first bad field, putting the error on it. If all pass, it posts the old and new
 * password with the student id and login mobile. On a zero result it stores the new password
 * locally and goes back to the login screen.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.valdadex.cn.utils.AppManager;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.textView)
  TextView mTextView;
  @BindView(R.id.current_pwd)
  EditText current_pwd;
  @BindView(R.id.new_pwd)
  EditText new_pwd;
  @BindView(R.id.new_pwd_again)
  EditText new_pwd_again;
  /**
   * The btn_loginout button is the submit button here; the binder routes its clicks to onClick.
   */
  @BindView(R.id.btn_loginout)
  Button btnmodify;

  private void initToolbar() {
    initToolbar(mToolbar, "");
    mTextView.setText("修改密码");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_pwd);
    ButterKnife.bind(this);
    initToolbar();
  }

  /**
   * Inputs are trimmed first, so spaces around a password are dropped before every check.
   */
  @OnClick(R.id.btn_loginout)
  public void onClick() {
//    get current pwd and new pwd
    String currentPwd = current_pwd.getText().toString().trim();
    // Declared final so the callback below can store it after a successful change.
    final String newPwd = new_pwd.getText().toString().trim();
    String newPwdAgain = new_pwd_again.getText().toString().trim();

//    判断当前密码是否合法
    if (TextUtils.isEmpty(currentPwd)) {
      current_pwd.requestFocus();
      current_pwd.setError(getString(R.string.currentpwd_not_null));
      return;
    } else if (!currentPwd.equals(SpUtils.getInstance(getApplicationContext()).getString(AppConstants
        .KEY_PASSWORD, ""))) {
      // The current password must equal the one saved locally under KEY_PASSWORD.
      current_pwd.requestFocus();
      current_pwd.setError(getString(R.string.currentpwd_not_equal_loginpwd));
      return;
    }

//    判断新密码是否合法
    if (TextUtils.isEmpty(newPwd)) {
      new_pwd.requestFocus();
      new_pwd.setError(getString(R.string.newpwd_not_null));
      return;
    } else if (newPwd.length() < 6) {
      // The new password needs at least six characters after trimming: abc12 is rejected and
      // abc123 passes.
      new_pwd.requestFocus();
      new_pwd.setError(getString(R.string.validation_valid_passwd));
      return;
    }


//    判断两次输入的新密码是否一致
    if (!newPwd.equals(newPwdAgain)) {
      // Compared after trimming, so abc123 and abc123 followed by a space count as equal.
      new_pwd_again.requestFocus();
      new_pwd_again.setError(getString(R.string.newpwd_not_equl_newpwdAgain));
      return;
    }


    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("studentid", getAccountManager().getLogin().getData().getStudent().getStudentid());
      jsonObject.put("mobileno", getAccountManager().getLogin().getData().getStudent().getLoginmobile());
      jsonObject.put("password", currentPwd);
      jsonObject.put("newpassword", newPwd);
    } catch (JSONException e) {
      // A JSONException is only logged, and the request still goes out.
      e.printStackTrace();
    }
    OkGo.<String>post("https://api.portal.example/portal/service/user/studentfamily/updatepassword")
        .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
        .tag(ModifyPwdActivity.this)
        .upJson(jsonObject)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            JsonHelper helper = JsonHelper.parse(response.body());
            showToast(helper.getString("message"));
            // The server message is shown in every case. Only result 0 stores the new password and
            // leads to the login screen.
            if (helper.getInt("result") == 0) {
              // Finishes any open LoginActivity before opening a new one.
              AppManager.getInstance().finishActivity(LoginActivity.class);
              SpUtils.getInstance(ModifyPwdActivity.this).putString(AppConstants.KEY_PASSWORD, newPwd);
              openActivity(LoginActivity.class);
            }
          }
        });

  }
}

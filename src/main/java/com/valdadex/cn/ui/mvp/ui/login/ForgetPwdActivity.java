/*
 * Runs a password reset by phone in two requests. Get-code validates the number, stores it in
 * phoneNumber and posts it to obtain a verification code. On success the phone panel is hidden,
 * the code and new-password panels appear, and a 60-second countdown starts on the resend text.
 * Submitting checks that the code is present and both passwords are non-empty and equal, then
 * posts number, code and password for verification, reports the server's result code and closes
 * the screen on success.
 */
package com.valdadex.cn.ui.mvp.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.edit_input_codee)
    EditText editInputCodee;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.llaout_get_code)
    LinearLayout llaoutGetCode;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.edit_input_phone)
    EditText editInputPhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.llaout_input_phone)
    LinearLayout llaoutInputPhone;
    @BindView(R.id.tv_account_pwd)
    AutoCompleteTextView tvAccountPwd;
    @BindView(R.id.tv_sure_pwd)
    AutoCompleteTextView tvSurePwd;
    @BindView(R.id.btn_change_pwd)
    Button btnChangePwd;
    @BindView(R.id.llaout_input_pwd)
    LinearLayout llaoutInputPwd;

    /**
     * Set only by validatePhone on a get-code press and read by both requests; the resend and
     * submit paths do not read the phone field again.
     */
    private String phoneNumber = "";
    /**
     * Holds the latest countdown so onDestroy can stop it.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("忘记密码");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to tvTime after the activity is gone; the timer
        // stays null until a code request has succeeded.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_time, R.id.btn_change_pwd, R.id.btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // Resend skips validatePhone and reuses the stored number; tvTime is made
                // unclickable on each tick, so this path works again only after the countdown's
                // onFinish.
                requestCode();

                break;

            case R.id.btn_change_pwd://确定完成
                submitNewPassword();
                break;
            case R.id.btn_get_code://获取验证码

                // A code is requested only for a non-empty number that StringUtils.isMobile
                // accepts.
                if (validatePhone()) {
                    requestCode();

                }

                break;
        }
    }

    //提交新密码
    private void submitNewPassword() {
        String code = editInputCodee.getText().toString().trim();
        // The code is checked first, so an empty code is reported even when the passwords are also
        // empty.
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }

        String pwd1 = tvAccountPwd.getText().toString().trim();
        String pwd2 = tvSurePwd.getText().toString().trim();
        // Both fields are trimmed, so surrounding spaces are not part of the new password and an
        // all-space entry counts as empty.
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            showToast("密码不能为空");
        } else {
            if (!pwd1.equals(pwd2)) {
                showToast("两次输入的密码不一致");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobileno", phoneNumber);
                jsonObject.put("checkcode", code);
                jsonObject.put("newpassword", pwd2);
                jsonObject.put("usertype", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sends the body as JSON, with the request tagged with this activity.
            OkGo.
                    <String>post("https://api.example/service/user/checkcode/verify").
                    upJson(jsonObject).
                    tag(this).
                    execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {


                            // The reply's integer result field selects the message: 0 success, -1
                            // unregistered number, -2 wrong code, -3 expired code, anything else a
                            // generic error.
                            int result = JsonHelper.parse(response.body()).getInt("result");
                            if (result == 0) {


                                llaoutInputPhone.setVisibility(View.GONE);
                                llaoutGetCode.setVisibility(View.GONE);
                                llaoutInputPwd.setVisibility(View.VISIBLE);


                                // On success the toast is shown and the activity finishes, closing
                                // the screen.
                                showToast("修改成功");
                                finish();
                            } else if (result == -1) {
                                showToast("手机号未注册");
                            } else if (result == -2) {
                                showToast("验证码错误");
                            } else if (result == -3) {
                                showToast("验证码过期");
                            } else {
                                showToast("操作错误");
                            }


                        }
                    });


        }

    }


    //验证手机号的有效性
    private Boolean validatePhone() {
        // Returns true only when the trimmed number is non-empty and StringUtils.isMobile accepts
        // it; each failure shows its own toast.
        Boolean valid = true;
        // The trimmed text is stored before any check, whatever the outcome.
        phoneNumber = editInputPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            valid = false;
        } else {
            if (!StringUtils.isMobile(phoneNumber)) {
                showToast("请输入正确的手机号");

                valid = false;

            }
        }
        return valid;
    }


    /**
     * Posts the stored number to the obtain endpoint, so phoneNumber must already have been set
     * through validatePhone.
     */
    private void requestCode() {
        JSONObject jsonObject = new JSONObject();
        // The request sits inside the try, so if building the body fails nothing is sent.
        try {
            jsonObject.put("mobileno", phoneNumber);


            OkGo.
                    <String>post("https://api.example/service/user/checkcode/obtain").
                    upJson(jsonObject).
                    tag(this).
                    execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {


                            // Hides the phone entry and shows the code and password entry panels
                            // together.
                            llaoutInputPhone.setVisibility(View.GONE);
                            llaoutGetCode.setVisibility(View.VISIBLE);
                            llaoutInputPwd.setVisibility(View.VISIBLE);

                            tvPhoneNumber.setText("验证码发送至手机号：" + phoneNumber);

                            // Counts down 60 000 ms in 1 000 ms steps on tvTime, replacing the
                            // resend text with the seconds left.
                            codeTimer = new CodeCountDownTimer(tvTime, 60000, 1000);
                            codeTimer.start();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Turns a TextView into a countdown label that cannot be tapped while running and becomes a
     * tappable resend label once it finishes.
     */
    class CodeCountDownTimer extends CountDownTimer {
        private TextView countDownView;

        public CodeCountDownTimer(TextView countDownView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownView = countDownView;
        }

        @Override
        public void onFinish() {
            // Restores clickability so the resend path through onViewClicked works again.
            countDownView.setText("重新获取");
            countDownView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownView.setClickable(false);
            // Shows whole seconds by integer division, so 45 500 ms left shows "45秒".
            countDownView.setText((millisUntilFinished / 1000) + "秒");
        }
    }

}

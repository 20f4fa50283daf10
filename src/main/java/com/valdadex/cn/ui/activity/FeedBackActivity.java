/*
 * Feedback form bound with ButterKnife: the submit button, wired through the generated binding,
 * sends the trimmed text as content together with the session token, shows the server's message,
 * and closes only on a result of 0.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.utils.JsonHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback form: sends the parent's idea to the server and closes once it is stored.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("意见反馈");
    }

    /**
     * Called by the binding's debouncing click listener on btn_submit.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        // The object is built outside the try block, so if put throws, the failure is logged and
        // the request still goes out with an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            // Only trimmed; blank text is not rejected here and is sent as an empty string.
            jsonObject.put("content", editContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("https://api.campus.example/app/service/feedback/new")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonHelper helper = JsonHelper.parse(response.body());
                        // The server's message is shown whatever the outcome; a nonzero result
                        // leaves the form open so it can be sent again.
                        showToast(helper.getString("message"));
                        if (helper.getInt("result") == 0) {
                            finish();
                        }
                    }
                });
    }
}

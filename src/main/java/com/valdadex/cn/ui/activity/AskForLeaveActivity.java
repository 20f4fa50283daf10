/*
 * Leave request form: a tap on the type field opens a list dialog, a tap on either time field
 * opens a date-and-time picker, and tv_submit posts the request. Dialog and picker selections come
 * back through small listener classes that call chooseLeaveType, setBeginTime and setEndTime,
 * which store the type and write the times as text. submit reads the times back from those text
 * views, so the values shown are the values sent.
 */
package com.valdadex.cn.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.widget.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for leave for the logged-in student: the type (AppConstants.LEAVE_TYPE_*, in the order of TYPES), the begin
 * and the end time, sent to attendance/leave/new.
 */
public class AskForLeaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order matters: an entry's index is added to LEAVE_TYPE_SICK to give the leave type sent
     * to the server.
     */
    private static final String[] TYPES = {"病假", "事假", "早退", "迟到"};
    /**
     * Pattern for both the displayed and the sent times: year-month-day followed by 24-hour hours
     * and minutes.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private TextView tvLeaveType;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    /**
     * Holds 0 until a type is chosen; submit sends whatever value is held.
     */
    private int leaveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave);
        ((TextView) findViewById(R.id.textView)).setText("请假");
        initToolbar(findViewById(R.id.toolbar), "");
        tvLeaveType = findViewById(R.id.tv_leave_type);
        tvBeginTime = findViewById(R.id.tv_begin_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvLeaveType.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_leave_type) {
            new AlertDialog.Builder(this).setTitle("请假类型").setItems(TYPES, AskForLeaveOnClickListener.create(this)).show();
        } else if (v.getId() == R.id.tv_submit) {
            submit();
        } else {
            // Only the two time fields remain at this point, and the tapped view's id decides
            // which listener receives the chosen date.
            TimePickerView picker = new TimePickerView(this, TimePickerView.Type.ALL);
            picker.setOnTimeSelectListener(v.getId() == R.id.tv_begin_time ? AskForLeaveBeginTimeListener.create(this)
                    : AskForLeaveEndTimeListener.create(this));
            picker.show();
        }
    }

    void chooseLeaveType(DialogInterface dialog, int which) {
        // The dialog's index is turned into a type code: which 2, the third entry, gives
        // LEAVE_TYPE_SICK + 2.
        leaveType = which + AppConstants.LEAVE_TYPE_SICK;
        tvLeaveType.setText(TYPES[which]);
        dialog.dismiss();
    }

    void setBeginTime(Date date) {
        tvBeginTime.setText(format.format(date));
    }

    void setEndTime(Date date) {
        tvEndTime.setText(format.format(date));
    }

    private void submit() {
        try {
            JSONObject json = new JSONObject();
            json.put("studentid", getAccountManager().getLogin().getData().getStudentid());
            json.put("leavetype", leaveType);
            // Times go out exactly as displayed, or as empty strings if they were never picked.
            json.put("begintime", tvBeginTime.getText().toString());
            json.put("endtime", tvEndTime.getText().toString());
            OkGo.<String>post("https://api.school.example/app/service/attendance/leave/new")
                    .tag(this)
                    .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JsonHelper helper = JsonHelper.parse(response.body());
                            // The server's message is shown whatever the outcome; only a result of
                            // 0 closes the form.
                            showToast(helper.getString("message"));
                            if (helper.getInt("result") == 0) {
                                finish();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

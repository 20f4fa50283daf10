/*
 * Shows the logged-in student's attendance for the current month. onCreate binds the views, titles
 * the screen and stamps today's date, then initRecyclerView attaches an adapter over monthAtts and
 * starts loadAttendance. That request posts a JSON body holding the account's ids and the current
 * year-month. Its success callback counts the returned rows by status and leave type, refills
 * monthAtts and writes four totals into the header views. monthAtts is shared with the adapter, so
 * it is refilled in place instead of being replaced.
 */
package com.valdadex.cn.ui.mvp.ui.attendace;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.AttRecordAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.BbyAttendance;
import com.valdadex.cn.entity.MonthAtt;
import com.valdadex.cn.utils.AppUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceRecordActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name_or_date)
    TextView tvNameOrDate;
    @BindView(R.id.tv_come_late)
    TextView tvComeLate;
    @BindView(R.id.tv_go_early)
    TextView tvGoEarly;
    @BindView(R.id.tv_no_come)
    TextView tvNoCome;
    @BindView(R.id.llayout_all)
    LinearLayout llayoutAll;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_normal)
    TextView tvNormal;

    private List<BbyAttendance> bbyAttendances = new ArrayList<>();
    /**
     * This same list instance is handed to AttRecordAdapter; the callback must clear and refill
     * it, because assigning a new list here would leave the adapter drawing the old one.
     */
    List<MonthAtt.DataBean> monthAtts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_attendance);
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("考勤记录");
        initRecyclerView();
        // Both texts use the time the screen opened; nothing rewrites them when the response
        // arrives.
        tvUpdateTime.setText("最近更新时间" + AppUtils.formatDate(new Date()));
        tvDate.setText(AppUtils.formatDate(new Date()));
    }

    private AttRecordAdapter attAdapter;


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        attAdapter = new AttRecordAdapter(R.layout.item_worker_att, monthAtts);
        recycleView.setAdapter(attAdapter);
        recycleView.setNestedScrollingEnabled(false);
        // Started only after attAdapter is assigned, so the adapter is in place before any
        // response can reach the callback that notifies it.
        loadAttendance();
    }


    // 考勤
    private void loadAttendance() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gartenid", getAccountManager().getLogin().getData().getGartenid());
            jsonObject.put("cardtype", 2);
            jsonObject.put("checkmonth", AppUtils.formatYearMonth(new Date()));
            // Only the first page of up to 40 rows is ever requested, so the list and the counts
            // cover just the rows that page returns.
            jsonObject.put("curpage", 1);
            jsonObject.put("pagesize", 40);
            jsonObject.put("userid", getAccountManager().getLogin().getData().getStudentid());
            // tag(this) labels the request with the activity so OkGo can cancel requests by that
            // tag; the account token goes in the header named by AppConstants.TOKEN_HEADER.
            OkGo.<String>post("https://api.school.example/app/service/attendance/stats/list")
                    .tag(this)
                    .upJson(jsonObject)
                    .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // With a total of 0, or a body that is no JSON (an error page), nothing is
                            // touched, so the list and counters keep whatever they already show.
                            if (AppUtils.hasTotal(response.body())) {
                                MonthAtt monthAtt = new Gson().fromJson(response.body(), MonthAtt.class);
                                int lateArriveCount = 0; // 迟到
                                int noMorningSignCount = 0; // 缺卡
                                int normalAttAmount = 0; // 正常
                                int earlyLeave = 0;//早退
                                int noMorningCount = 0;
                                int morningEarlyCount = 0;
                                int nightEarlyCount = 0;
                                int pmEarlyCount = 0;
                                // The status checks form one else-if chain, so each row adds to at
                                // most one status counter. The leave-type checks below are a
                                // separate chain, so the same row can also add to earlyLeave or
                                // lateArriveCount.
                                for (MonthAtt.DataBean bean : monthAtt.getData()) {
                                    if (bean.getStatus() == AppConstants.STATUS_NORMAL) {
                                        normalAttAmount++;
                                    } else if (bean.getStatus() == AppConstants.STATUS_PM_EARLY) {
                                        pmEarlyCount++;
                                    } else if (bean.getStatus() == AppConstants.STATUS_NIGHT_EARLY) {
                                        nightEarlyCount++;
                                    } else if (bean.getStatus() == AppConstants.STATUS_MORNING_EARLY) {
                                        morningEarlyCount++;
                                    } else if (bean.getStatus() == AppConstants.STATUS_NO_MORNING) {
                                        noMorningCount++;
                                    } else if (bean.getStatus() == AppConstants.STATUS_NO_SIGN) {
                                        // A STATUS_NO_SIGN row counts toward noMorningSignCount
                                        // only with leave type LEAVE_TYPE_SICK; other no-sign rows
                                        // add to no counter in this chain.
                                        if (bean.getLeavetype() == AppConstants.LEAVE_TYPE_SICK) {
                                            noMorningSignCount++;
                                        }
                                    }

                                    // 早退迟到次数
                                    if (bean.getLeavetype() == AppConstants.LEAVE_TYPE_EARLY) {
                                        earlyLeave++;
                                    } else if (bean.getLeavetype() == AppConstants.LEAVE_TYPE_LATE) {
                                        // A row with STATUS_NORMAL and LEAVE_TYPE_LATE adds 1 to
                                        // normalAttAmount and nothing to lateArriveCount; only
                                        // non-normal rows count as late.
                                        if (bean.getStatus() != AppConstants.STATUS_NORMAL) {
                                            lateArriveCount++;
                                        }
                                    }

                                }

                                monthAtts.clear();
                                monthAtts.addAll(monthAtt.getData());
                                attAdapter.notifyDataSetChanged();
                                // Appending "" turns the int into text; passing a bare int to
                                // setText would be read as a string resource id.
                                tvGoEarly.setText(earlyLeave + "");
                                tvComeLate.setText(lateArriveCount + "");
                                tvNoCome.setText(noMorningSignCount + "");
                                tvNormal.setText(normalAttAmount + "");

                            }
                        }
                    });
        } catch (JSONException e) {
            // If building the body fails, no request is sent, the list stays empty and the
            // counters keep their layout text.
            e.printStackTrace();
        }
    }
}

/*
 * Binds a task row with its title, the add time minus its last three characters, and a coloured
 * state label. The label reads completed when finishnum is nonzero, and otherwise overdue or
 * unfinished depending on whether the deadline day has passed. convert hands the work to bindTask.
 */
package com.valdadex.cn.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.TaskList;
import com.valdadex.cn.utils.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BbyTaskAdapter extends BaseQuickAdapter<TaskList.DataBean, BaseViewHolder> {
    public BbyTaskAdapter(int layoutResId, List<TaskList.DataBean> data) {
        super(layoutResId, data);

    }

    protected void bindTask(BaseViewHolder helper, TaskList.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_progress, item.getAddtime().substring(0, item.getAddtime().length() - 3));

        TextView tvState = helper.getView(R.id.tv_state);
        if (item.getFinishnum() == 0) {
            try {
                // Both the deadline and today are parsed with a day-only pattern, so only dates
                // are compared. A task due today is still unfinished and becomes overdue the next
                // day. AppUtils.formatDate must yield this same pattern for the parse to succeed.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date end = simpleDateFormat.parse(item.getDeadline());
                Date now = simpleDateFormat.parse(AppUtils.formatDate(new Date()));
                if (end.getTime() < now.getTime()) {
                    tvState.setText("已截止");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_red_));
                } else {
                    tvState.setText("未完成");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_orange));
                }

            } catch (ParseException e) {
                // On a parse failure the stack trace is printed and the state label is not set.
                e.printStackTrace();
            }
        } else {
            tvState.setText("已完成");
            tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskList.DataBean item) {
        bindTask(helper, item);
    }
}

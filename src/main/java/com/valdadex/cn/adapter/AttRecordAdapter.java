/*
 * Binds one day of a month's attendance into a list row: a shortened date and one of four status
 * icons. BaseQuickAdapter calls convert for each row it shows, and convert hands the work to
 * bindRecord. The row layout id comes from the caller through the constructor.
 */
package com.valdadex.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.MonthAtt;

import java.util.List;

/**
 * 考勤记录的adapter
 */

public class AttRecordAdapter extends BaseQuickAdapter<MonthAtt.DataBean, BaseViewHolder> {


    public AttRecordAdapter(int layoutResId, List<MonthAtt.DataBean> data) {
        super(layoutResId, data);

    }

    protected void bindRecord(BaseViewHolder helper, MonthAtt.DataBean item) {

        TextView tvLate = helper.getView(R.id.tv_late);
        TextView tvGoEarly = helper.getView(R.id.tv_go_early);
        TextView tvNoCome = helper.getView(R.id.tv_no_come);
        ImageView ivNormal = helper.getView(R.id.image_0);
        ImageView ivSick = helper.getView(R.id.image_1);
        ImageView ivPersonalLeave = helper.getView(R.id.image_2);
        ImageView ivOtherLeave = helper.getView(R.id.image_3);


        // Drops the first five characters of the check date and shows the rest, so a yyyy-MM-dd
        // value loses its year and dash and shows MM-dd. The check date must be at least five
        // characters long, or substring throws.
        helper.setText(R.id.tv_name, item.getCheckdate().substring(5, item.getCheckdate().length()));

        // Each branch makes exactly one of the four icons visible and hides the other three,
        // because a reused row may still show the icon of the day it showed before.
        if (item.getStatus() == AppConstants.STATUS_LEAVE) {
            if (item.getLeavetype() == AppConstants.LEAVE_TYPE_SICK) {
                ivSick.setVisibility(View.VISIBLE);
                ivPersonalLeave.setVisibility(View.GONE);
                ivNormal.setVisibility(View.GONE);
                ivOtherLeave.setVisibility(View.GONE);
            } else if (item.getLeavetype() == AppConstants.LEAVE_TYPE_PERSONAL) {
                ivSick.setVisibility(View.GONE);
                ivPersonalLeave.setVisibility(View.VISIBLE);
                ivOtherLeave.setVisibility(View.GONE);
                ivNormal.setVisibility(View.GONE);
            } else {
                ivSick.setVisibility(View.GONE);
                ivPersonalLeave.setVisibility(View.GONE);
                ivOtherLeave.setVisibility(View.VISIBLE);
                ivNormal.setVisibility(View.GONE);
            }
        } else if (item.getStatus() == AppConstants.STATUS_NORMAL) {
            ivNormal.setVisibility(View.VISIBLE);
            ivSick.setVisibility(View.GONE);
            ivPersonalLeave.setVisibility(View.GONE);
            ivOtherLeave.setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MonthAtt.DataBean item) {
        bindRecord(helper, item);
    }
}

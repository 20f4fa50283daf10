/*
 * Fills a class attendance summary row with the class name, the sick, leave and absent counts, and
 * the attendance rate; each number becomes text by string concatenation, and convert hands the
 * work to bindAttendance.
 */
package com.valdadex.cn.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.BbyAttendance;

public class AttendanceRecordAdapter extends BaseQuickAdapter<BbyAttendance, BaseViewHolder> {


    protected void bindAttendance(BaseViewHolder helper, BbyAttendance item) {

        // tv_late shows the sick count and tv_go_early the leave count, so these view ids do not
        // name what they hold.
        helper.setText(R.id.tv_name, item.getClass_name())
                .setText(R.id.tv_late, item.getSick() + "")
                .setText(R.id.tv_normal, "" + item.getAttendace_rate())
                .setText(R.id.tv_go_early, item.getLeave() + "")
                .setText(R.id.tv_no_come, item.getNo_come() + "");
    }

    @Override
    protected void convert(BaseViewHolder helper, BbyAttendance item) {
        bindAttendance(helper, item);
    }

    protected AttendanceRecordAdapter() {
        super(0);
    }
}

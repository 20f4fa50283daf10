/*
 * Binds stored notices to rows with a title, a formatted time, an unread marker and a type label
 * chosen from the notice type code.
 */
package com.valdadex.cn.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.MsgLitepal;
import com.valdadex.cn.utils.AppUtils;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter {
    public MsgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindMsg(BaseViewHolder helper, MsgLitepal item) {

        helper.setText(R.id.tv_content, item.getTitle());
        // The raw addtime is passed through AppUtils.formatRelativeTime before display.
        helper.setText(R.id.tv_time, AppUtils.formatRelativeTime(item.getAddtime()));
        ImageView imageView = helper.getView(R.id.imageView);
        // INVISIBLE keeps the marker's space for read notices, so read and unread rows stay
        // aligned.
        if (item.getIsread()) {
            imageView.setVisibility(View.INVISIBLE);//已读
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        // Codes 1 to 5 each set a label. Any other code leaves tv_type untouched, so a recycled
        // row keeps its previous label.
        switch (item.getNoticetype()) {
            case 1://园所通知
                helper.setText(R.id.tv_type, "园所通知");
                break;
            case 2:
                helper.setText(R.id.tv_type, "班级通知");
                break;
            case 3:
                helper.setText(R.id.tv_type, "系统通知");
                break;
            case 4:
                helper.setText(R.id.tv_type, "教师通知");
                break;
            case 5:
                helper.setText(R.id.tv_type, "园本通知");
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindMsg(helper, (MsgLitepal) item);
    }
}

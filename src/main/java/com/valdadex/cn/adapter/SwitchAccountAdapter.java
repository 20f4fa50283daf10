/*
 * Lists the students a user can switch between, showing each student's name and avatar. The
 * student whose id matches the saved login's student id gets a check mark.
 */
package com.valdadex.cn.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.glideimageview.GlideImageView;

import java.util.List;

public class SwitchAccountAdapter extends BaseQuickAdapter {

    public SwitchAccountAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindAccount(BaseViewHolder helper, LoginList.DataBean item) {
        // getStudent() is dereferenced here and below, so every item must carry a student.
        helper.setText(R.id.tv, item.getStudent().getStudentname());

        GlideImageView glideImageView = helper.getView(R.id.image_head);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.drawable.ic_img_touxiang);
        // An empty head picture key shows the default avatar directly. Otherwise the key is
        // appended to the media host and loaded with that avatar as the placeholder.
        if (!TextUtils.isEmpty(item.getStudent().getHeadpic())) {
            Glide.with(mContext).load("http://media.example/" + item.getStudent().getHeadpic()).apply(options).into(glideImageView);
        } else {
            glideImageView.setImageResource(R.drawable.ic_img_touxiang);
        }

        // 当前登录的学生显示选中标记
        ImageView imageView = helper.getView(R.id.image_check);
        // Saved login info is required, because getLogin() and getData() are dereferenced on
        // every bind.
        if (item.getStudent().getStudentid() == AccountManager.getInstance(mContext).getLogin().getData().getStudentid()) {
            // Both branches set visibility, so a recycled row drops a stale check mark.
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be LoginList.DataBean, since the raw adapter type leaves the cast to run
        // time.
        bindAccount(helper, (LoginList.DataBean) item);
    }
}

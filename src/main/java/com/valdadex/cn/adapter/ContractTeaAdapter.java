/*
 * Binds a teacher contact row with the name and a letter avatar. The avatar is built from the
 * name's first character, in a colour the shared ColorGenerator gives for the name. The call and
 * message icons are registered as child clicks for the hosting screen.
 */
package com.valdadex.cn.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.ContactBean;
import com.valdadex.cn.widget.ColorGenerator;
import com.valdadex.cn.widget.TextDrawable;

import java.util.List;

/**
 * 老师的adapter
 */

public class ContractTeaAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every row's avatar.
     */
    private TextDrawable.DrawableBuilder drawableBuilder;
    private ColorGenerator colorGenerator = ColorGenerator.DEFAULT;

    public ContractTeaAdapter(int layoutResId, List<ContactBean> data) {
        super(layoutResId, data);
        drawableBuilder = TextDrawable.builder().getDrawableBuilder();
    }

    protected void bindContact(BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // charAt(0) needs a non-empty name, or it throws.
        TextDrawable drawable = drawableBuilder.build(String.valueOf(item.getName().charAt(0)), colorGenerator.getColor(item.getName()));
        ImageView imageView = helper.getView(R.id.iv_img);
        imageView.setImageDrawable(drawable);
        helper.addOnClickListener(R.id.iv_dianhua).addOnClickListener(R.id.iv_duanxin);


    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        bindContact(helper, item);
    }
}

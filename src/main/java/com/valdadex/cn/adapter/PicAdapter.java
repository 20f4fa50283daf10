/*
 * Shows each image path or URL in a row with a delete control.
 */
package com.valdadex.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter {
    public PicAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindPic(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // Glide loads the string exactly as given, with no host prefix or placeholder.
        Glide.with(mContext).load(item).into(imageView);

        // Clicks on the delete control go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.rlayout_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPic(helper, (String) item);
    }
}

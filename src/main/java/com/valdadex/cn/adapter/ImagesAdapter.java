/*
 * Shows picked images at a fixed square size, each with a delete control whose clicks go to the
 * child-click listener. In the usual case, the last cell shows an add-picture icon instead of an
 * image.
 */
package com.valdadex.cn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;

import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter {

    /**
     * Side length in pixels, written into both the width and the height of every image view.
     */
    private int size;


    public ImagesAdapter(int layoutResId, List<String> data, int size) {
        super(layoutResId, data);
        this.size = size;
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        RelativeLayout layout_delete = helper.getView(R.id.rlayout_delete);
        // The params are changed in place on each bind, so a recycled cell always gets the current
        // size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        helper.addOnClickListener(R.id.rlayout_delete);

        // With exactly 45 entries and no "##" entry, every cell loads its item as an image.
        // Otherwise the last position shows the add icon.
        if (mData.size() == 45 && !mData.contains("##")) {
            Glide.with(mContext).load(item).into(imageView);
        } else {
            // 最后一项显示添加图片按钮
            if (helper.getLayoutPosition() == mData.size() - 1) {
                imageView.setImageResource(R.drawable.ic_icon_tainjiatupian);
                layout_delete.setVisibility(View.GONE);

            } else {
                // The delete control is shown again because a recycled last cell may have hidden
                // it.
                Glide.with(mContext).load(item).into(imageView);
                layout_delete.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindImage(helper, (String) item);
    }
}

/*
 * Plain AppCompatImageView subclass with only the layout-inflation constructor, so code cannot
 * build it from a Context alone.
 */
package com.valdadex.cn.glideimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 头像、图片等用 Glide 加载的 ImageView（Glide.with(..).load(url).into(view)）。
 */
public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A Dialog styled by the given theme that shows the caller's view and closes when that view is
 * tapped.
 */
package com.valdadex.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 显示一张大图的对话框，内容 View 由调用方给出，点一下图片关闭。
 */
public class BigPicDialog extends Dialog {

    public BigPicDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
        // This replaces any click listener the caller already set on contentView.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

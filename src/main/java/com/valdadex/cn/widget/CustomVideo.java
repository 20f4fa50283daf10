/*
 * A plain VideoView subclass; the (Context, AttributeSet) constructor lets layout XML inflate it.
 */
package com.valdadex.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放视频的 View：setVideoPath/setVideoURI 给出地址，start 开始播放。
 */
public class CustomVideo extends VideoView {

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

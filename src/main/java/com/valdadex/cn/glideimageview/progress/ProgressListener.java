/*
 * Single callback through which image loading reports its percentage, whether it has finished, and
 * any failure.
 */
package com.valdadex.cn.glideimageview.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 图片加载进度回调：progress 为 0-100 的百分比，done 表示加载结束，exception 为失败原因（成功时为 null）。
 */
public interface ProgressListener {

    void onLoaded(int progress, boolean done, GlideException exception);
}

package com.valdadex.cn.video;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import java.util.List;

/**
 * Implementations report through the callback; VideoMediaLoader returns without loading when it is
 * null.
 */
public interface VideoLoader {

    /**
     * 加载本地视频
     * @param context 上下文
     * @param manager 加载器管理
     * @param callback 加载完成的回调
     */
    void loadVideos(Context context, LoaderManager manager, VideoLoadCallback callback);

    interface VideoLoadCallback {

        void onVideosLoaded(List<VideoInfo> videos);
    }
}

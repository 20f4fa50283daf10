package com.valdadex.cn.video;

import java.util.List;

/**
 * Called for each list VideoLoadManager receives; VideoMediaLoader never passes null.
 */
public interface VideoListListener {

    /**
     * 视频列表加载完毕回调
     * @param videos  媒体库的视频信息列表
     */
    void onListLoaded(List<VideoInfo> videos);
}

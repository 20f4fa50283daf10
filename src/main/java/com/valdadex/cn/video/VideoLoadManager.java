/*
 * Fronts video loading: the constructor fixes a VideoMediaLoader as the implementation, and
 * startLoading forwards the context and LoaderManager to it, relaying the finished list to the
 * listener given at construction.
 */
package com.valdadex.cn.video;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import java.util.List;

public class VideoLoadManager {

    private VideoLoader loader; //视频读取的具体实现对象

    private VideoListListener listener; //视频列表加载完成回调

    public VideoLoadManager(VideoListListener listener) {

        this.listener = listener;
        loader = new VideoMediaLoader(); //通过媒体库去读取
    }

    public void startLoading(Context context, LoaderManager manager) {
        this.loader.loadVideos(context, manager, new VideoLoader.VideoLoadCallback() {

            @Override
            public void onVideosLoaded(List<VideoInfo> videos) {
                listener.onListLoaded(videos);
            }
        });
    }
}

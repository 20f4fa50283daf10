/*
 * Mutable wrapper that carries a list of VideoInfo as one object, such as a Handler message
 * payload.
 */
package com.valdadex.cn.video;

import java.util.List;

public class VideoListHolder {

    private List<VideoInfo> videos; //视频信息列表

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}

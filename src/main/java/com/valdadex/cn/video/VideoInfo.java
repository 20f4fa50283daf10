/*
 * Serializable record of one video found on the device, holding its file path, cover-image path,
 * MIME type, title and display name, all fixed at construction since there are no setters. Only
 * the two paths have getters; the other three fields are read only through toString.
 */
package com.valdadex.cn.video;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String filePath;  //视频路径

    private String thumbPath; //封面图路径

    private String mimeType;  //mime类型

    private String title;  // 标题

    private String displayName; //显示的视频名和文件名

    public VideoInfo(String filePath, String thumbPath, String mimeType, String title, String displayName) {

        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.mimeType = mimeType;
        this.title = title;
        this.displayName = displayName;

    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }


    @Override
    public String toString() {
        return "VideoInfo{" +
                "filePath='" + filePath + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", title='" + title + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}

/*
 * Lists the device's external videos through MediaStore: loadVideos starts a CursorLoader on the
 * given LoaderManager, each finished cursor is turned into VideoInfo objects with a thumbnail
 * lookup per video, and the list is posted through a Handler to the stored callback. The callback
 * field is shared state, written by loadVideos and read by the Handler, so the most recent
 * callback passed in receives every later result. A null callback stops the call before any loader
 * starts.
 */
package com.valdadex.cn.video;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoMediaLoader implements VideoLoader {

    private final static String TAG = VideoMediaLoader.class.getSimpleName();

    private VideoListHolder pendingResult; //媒体库视频信息列表的类

    private VideoLoadCallback callback;

    private static final String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
    };


    private static final String[] THUMB_PROJECTION = {
            MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Thumbnails.VIDEO_ID
    };


    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this loader, and results are delivered on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Keeps the latest list in pendingResult before handing that same list to the
            // callback.
            pendingResult = (VideoListHolder) msg.obj;
            if (callback != null) callback.onVideosLoaded(pendingResult.getVideos());
        }
    };


    @Override
    public void loadVideos(final Context context, LoaderManager manager, VideoLoadCallback callback) {

        if (callback != null) {
            this.callback = callback;
        } else {
            Log.e(TAG, "NO IMAGE SCAN FINISH LISTENER ERROR");
            return;
        }

        // Loader id 2000 is fixed, so calling again on the same LoaderManager reuses the loader
        // with that id instead of creating a new one.
        manager.initLoader(2000, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
                // Queries every external-storage video for the PROJECTION columns, with no filter,
                // ordered by the title column.
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "title");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

                // 媒体库视频信息类
                VideoListHolder holder = new VideoListHolder();
                //存放视频列表信息
                List<VideoInfo> videos = new ArrayList<>();

                // An empty cursor skips the loop, so the callback still receives an empty list.
                if (data.getCount() != 0) {
                    while (data.moveToNext()) {

                        //得到视频数据
                        String filePath = data.getString(data
                                .getColumnIndex(MediaStore.Video.Media.DATA));

                        //得到mime_type
                        String mimeType = data.getString(data.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));

                        //得到视频名称
                        String displayName = data.getString(data.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

                        //得到标题
                        String title = data.getString(data.getColumnIndex(MediaStore.Video.Media.TITLE));

                        //得到视频id
                        String id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID)) + "";

                        //得到缩略图信息
                        Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMB_PROJECTION, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[]{
                                        id
                                }, null);

                        //缩略图的path
                        String thumbPath = "";
                        // A video with no thumbnail row keeps an empty string as its thumbPath;
                        // when several rows match, the first one is used.
                        if (thumbCursor.moveToFirst()) {
                            thumbPath = thumbCursor.getString(thumbCursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                        }
                        thumbCursor.close();

                        VideoInfo videoInfo = new VideoInfo(filePath, thumbPath, mimeType, title, displayName);
                        videos.add(videoInfo);
                    }
                }

                //设置列表
                holder.setVideos(videos);

                // Posting instead of calling the callback directly moves delivery onto the
                // Handler's thread and into a later turn of its message loop.
                Message message = handler.obtainMessage();
                message.obj = holder;
                handler.sendMessage(message);

            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });

    }


}

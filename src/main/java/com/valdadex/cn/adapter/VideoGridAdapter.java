/*
 * Binds VideoInfo items into square grid cells of a BaseQuickAdapter list. A null item shows a
 * help text instead of a video. A video with a stored thumbnail path is loaded by Glide. Otherwise
 * a micro thumbnail is cut from the video file on VideoTaskExecutor, kept in bitmapCache under the
 * file path, and posted to the main thread. There the view tag set in bindItem is checked, so the
 * bitmap lands only if the cell still shows the same item.
 */
package com.valdadex.cn.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.video.VideoInfo;
import com.valdadex.cn.video.VideoScanTask;
import com.valdadex.cn.video.VideoTaskExecutor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoGridAdapter extends BaseQuickAdapter {
    /**
     * Width and height in pixels given to each cell image.
     */
    private int itemSize;

    public VideoGridAdapter(int layoutResId, List<VideoInfo> data, int itemSize) {
        super(layoutResId, data);
        this.itemSize = itemSize;
        // Synchronized because worker tasks put thumbnails while the main thread reads them. Keys
        // are file paths, and nothing here removes entries.
        bitmapCache =
                Collections.synchronizedMap(new HashMap<String, Bitmap>());
    }

    protected void bindItem(final BaseViewHolder baseViewHolder, final VideoInfo item) {
        final ImageView img = baseViewHolder.getView(R.id.item_video_grid_img);
        img.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        TextView help = baseViewHolder.getView(R.id.item_help_tv);
        ImageView icon = baseViewHolder.getView(R.id.item_video_grid_icon);
        // the cell's item now: a thumbnail that comes late for an item the cell showed before is dropped
        img.setTag(R.id.item_video_grid_img, item);
        if (item == null) {
            help.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            img.setImageDrawable(null);
        } else {
            help.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            // Placeholder kept until one of the two thumbnail sources delivers.
            img.setImageResource(R.mipmap.icon_default_tupian);
            if (TextUtils.isEmpty(item.getThumbPath())) {
                // No stored thumbnail: build one from the video in the background and cache it
                Bitmap bitmap = bitmapCache.get(item.getFilePath());
                // A cache miss starts a task. Binding the same item again before the first task
                // finishes starts another, and the later put replaces the earlier bitmap.
                if (bitmap == null) {
                    VideoTaskExecutor.getInstance().execute(new VideoScanTask() {
                        @Override
                        public void run() {
                            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(item.getFilePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                            bitmapCache.put(item.getFilePath(), videoThumbnail);
                            Runnable setImage = ImageSetRunnable.create(img, videoThumbnail);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // Compared by identity with the item this task was started for.
                                if (img.getTag(R.id.item_video_grid_img) == item) {
                                    setImage.run();
                                }
                            });
                        }
                    });
                } else {
                    img.setImageBitmap(bitmap);
                }
            } else {
                Glide.with(mContext).load(new File(item.getThumbPath())).into(img);
            }
        }
        System.gc();
    }

    Map<String, Bitmap> bitmapCache;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // The adapter is untyped, so the cast requires each data entry to be a VideoInfo or null.
        bindItem(baseViewHolder, (VideoInfo) item);
    }
}

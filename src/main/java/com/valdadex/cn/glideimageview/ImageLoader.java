/*
 * Wraps one ImageView for Glide loads with an optional progress listener. The order of calls
 * matters: setProgressListener stores a url and listener and reports 0 at once. Only a later
 * requestBuilder call for that same url attaches a Glide RequestListener that reports when the
 * load ends. The caller still has to call into on the returned builder.
 */
package com.valdadex.cn.glideimageview;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valdadex.cn.glideimageview.progress.ProgressListener;

/**
 * 用 Glide 把网络图片加载进一个 ImageView，并把加载进度交给 ProgressListener：
 * 登记时报 0%，Glide 的请求结束时报 100%（成功）或带上 GlideException（失败）。
 */
public class ImageLoader {

    private final ImageView imageView;
    private String progressUrl;
    private ProgressListener progressListener;

    private ImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ImageLoader create(ImageView imageView) {
        return new ImageLoader(imageView);
    }

    /**
     * 登记 url 的进度监听，之后用 requestBuilder 加载同一个 url 时生效。
     */
    public void setProgressListener(String url, ProgressListener listener) {
        progressUrl = url;
        progressListener = listener;
        if (listener != null) {
            listener.onLoaded(0, false, null);
        }
    }

    /**
     * 加载中和加载失败都显示 placeholderResId。
     */
    public RequestOptions requestOptions(int placeholderResId) {
        return new RequestOptions().placeholder(placeholderResId).error(placeholderResId);
    }

    public RequestBuilder<Drawable> requestBuilder(String url, RequestOptions options) {
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(url).apply(options);
        // Copied to a final local so the anonymous listener keeps this listener even if
        // setProgressListener is called again before the load ends.
        final ProgressListener listener = progressListener;
        // A url other than the registered one, for example after the view is reused for another
        // image, gets a builder without progress reports.
        if (listener != null && progressUrl != null && progressUrl.equals(url)) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    listener.onLoaded(0, true, e);
                    // Returning false lets Glide handle the failure as usual, so the error
                    // placeholder from requestOptions is still shown.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Reports 100 with the flag true; returning false again lets Glide put the
                    // image into the target itself.
                    listener.onLoaded(100, true, null);
                    return false;
                }
            });
        }
        return builder;
    }
}

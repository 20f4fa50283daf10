/*
 * Pages through full-size images in a ViewPager, one zoomable PhotoView per Images entry, with a
 * progress ring that hides once loading is done. instantiateItem builds each page, records its
 * PhotoView by position and starts the load. destroyItem removes both the page and that record, so
 * getPhotoView returns only views of live pages. A tap on any photo is forwarded to the hosting
 * ImagesActivity.
 */
package com.valdadex.cn.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.glideimageview.ImageLoader;
import com.valdadex.cn.glideimageview.progress.CircleProgressView;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ImagesBigAdapter extends PagerAdapter implements OnPhotoTapListener {

    private Context context;
    private LayoutInflater inflater;
    // View集合, 按位置保存每页的 PhotoView
    private SparseArray<PhotoView> photoViews = new SparseArray<>();

    /**
     * Each entry supplies a full URL through getUrl, which is loaded without any host prefix.
     */
    private List<Images> images;

    /**
     * The context must be an ImagesActivity, because onPhotoTap casts it to that type.
     */
    public ImagesBigAdapter(Context context, List<Images> images) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
    }


    /**
     * Returns null for a position whose page was never created or has been destroyed.
     */
    public PhotoView getPhotoView(int position) {
        return photoViews.get(position);
    }

    /**
     * The tap coordinates are ignored, and any tap on any page calls onImageTap on the activity.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((ImagesActivity) context).onImageTap();
    }

    /**
     * Applies the same update as the inline listener in instantiateItem: it sets the percent and
     * hides the ring once loading is done.
     */
    static void showProgress(CircleProgressView view, int percent, boolean isDone, GlideException e) {
        view.setProgress(percent);
        view.setVisibility(isDone ? View.GONE : View.VISIBLE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing the entry keeps getPhotoView from returning a view that is no longer attached.
        photoViews.remove(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View rootView = inflater.inflate(R.layout.item_image, container, false);
        CircleProgressView pvProgress = rootView.findViewById(R.id.progressView);
        PhotoView photoView = rootView.findViewById(R.id.photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnPhotoTapListener(this);  // 设置图片点击事件监听器
        // The view is stored before loading starts, so callers can reach it while the image is
        // still loading.
        photoViews.put(position, photoView);

        String url = images.get(position).getUrl();
        ImageLoader imageLoader = ImageLoader.create(photoView);
        // 加载进度显示, 加载完成后隐藏
        imageLoader.setProgressListener(url, (percent, isDone, exception) -> {
            // The lambda captures this page's own progress view, so updates never reach another
            // page.
            pvProgress.setProgress(percent);
            pvProgress.setVisibility(isDone ? View.GONE : View.VISIBLE);
        });
        // The resized resource is disk-cached and the memory cache stays enabled, so revisiting a
        // page can reuse the loaded image.
        com.bumptech.glide.request.RequestOptions options = imageLoader.requestOptions(R.color.placeholder_color).fitCenter()
                .skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        imageLoader.requestBuilder(url, options).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(photoView);

        // The page matches the pager's width and wraps its content's height.
        container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


}

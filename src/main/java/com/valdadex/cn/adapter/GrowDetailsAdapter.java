/*
 * Pages a ViewPager through full-size photos, one zoomable PhotoView per image key, each with a
 * circular progress view. instantiateItem inflates a page, starts the load through ImageLoader and
 * adds the page to the container. destroyItem removes the page, and isViewFromObject matches each
 * page to the root view that instantiateItem returned.
 */
package com.valdadex.cn.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.valdadex.cn.R;
import com.valdadex.cn.glideimageview.ImageLoader;
import com.valdadex.cn.glideimageview.progress.CircleProgressView;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class GrowDetailsAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is a key relative to the media host. The list is used as given, so getCount
     * follows its current size.
     */
    private List<String> imageUrls;

    public GrowDetailsAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the page is added to the container explicitly below, with
        // its own size.
        View rootView = inflater.inflate(R.layout.item_image, container, false);
        CircleProgressView pvProgress = rootView.findViewById(R.id.progressView);
        PhotoView photoView = rootView.findViewById(R.id.photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageUrls.get(position);

        ImageLoader imageLoader = ImageLoader.create(photoView);
        // 加载进度显示, 加载完成后隐藏
        imageLoader.setProgressListener("http://media.example/" + url, GrowProgressListener.create(pvProgress));
        // The resized resource is kept in the disk cache and the memory cache stays enabled, so
        // swiping back to a page can reuse the loaded image.
        com.bumptech.glide.request.RequestOptions options = imageLoader.requestOptions(R.color.placeholder_color).fitCenter()
                .skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        imageLoader.requestBuilder("http://media.example/" + url, options)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(photoView);

        // The page fills the pager's width and wraps its content's height.
        container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return rootView;
    }

    static void showProgress(CircleProgressView pvProgress, int percent, boolean isDone, GlideException exception) {
        // The percent goes to the ring, and the ring is hidden once isDone is true.
        pvProgress.setProgress(percent);
        pvProgress.setVisibility(isDone ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the root view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


}

/*
 * Full-screen viewer over a serialized list of Images: onCreate builds the pager at the requested
 * position, sets the n/m title, shows the add-to-growth action only for mode 0 and fades the
 * background in. onClick dispatches by view id: save and add-to-growth download the shown picture
 * on a worker thread and report back on the UI thread. A tap on the picture runs a fade, a scale
 * and a slide together, and the activity finishes when they end. The static helpers are the bodies
 * of small listener classes that drive the background or a PhotoView from an animator's current
 * value.
 */
package com.valdadex.cn.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.ImagesBigAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.ui.mvp.ui.grow.BuildGrowActivity;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.ImageUtils;
import com.yanzhenjie.album.widget.photoview.FixViewPager;

import java.io.File;
import java.util.List;

/**
 * Full-screen picture viewer: swipes through the "data" pictures from "position", titled "n/m";
 * saves the shown picture or adds it to a growth record (mode 0, the class feed), and closes with
 * a fade when the picture is tapped.
 */
public class ImagesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    FixViewPager viewpager;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlayout_root)
    RelativeLayout rlayoutRoot;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    @BindView(R.id.rlayout_bottom)
    RelativeLayout rlayout_bottom;

    private List<Images> images;
    private ImagesBigAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        ButterKnife.bind(this);
        // Unchecked cast: the "data" extra must be a serializable List of Images, and this same
        // list is later edited by the delete branch.
        images = (List<Images>) getIntent().getSerializableExtra("data");
        adapter = new ImagesBigAdapter(this, images);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        viewpager.setCurrentItem(getIntParam("position"));
        // Called directly because setCurrentItem does not report a page change when the requested
        // position is the one already shown, such as 0; without this the title would stay empty.
        onPageSelected(viewpager.getCurrentItem());
        imageDelete.setVisibility(View.GONE);
        findViewById(R.id.add_grow).setVisibility(getIntParam(AppConstants.EXTRA_KEY) == 0 ? View.VISIBLE : View.GONE);
        // Animates the background alpha from 0 to 255 so the viewer fades in; onImageTap runs the
        // reverse.
        ValueAnimator fade = ValueAnimator.ofInt(0, 255);
        fade.addUpdateListener(ImagesAnimationListener.create(this));
        fade.start();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_delete:
                // Deleting rebuilds the adapter and clamps the position: removing the third of
                // three pictures, at index 2, moves to index 1 and shows "2/2", and removing the
                // only picture closes the viewer.
                int position = viewpager.getCurrentItem();
                images.remove(position);
                if (images.isEmpty()) {
                    finish();
                } else {
                    adapter = new ImagesBigAdapter(this, images);
                    viewpager.setAdapter(adapter);
                    viewpager.setCurrentItem(Math.min(position, images.size() - 1));
                    onPageSelected(viewpager.getCurrentItem());
                }
                break;
            case R.id.save:
                download(false);
                break;
            case R.id.add_grow:
                download(true);
                break;
        }
    }

    /** Saves the shown picture in the app's save folder; then tells where, or opens a new growth record with it. */
    private void download(final boolean grow) {
        // The URL is read on the UI thread before the worker starts, so a swipe during the
        // download does not change which picture is saved.
        final String url = images.get(viewpager.getCurrentItem()).getUrl();
        new Thread(() -> {
            try {
                // "|" is replaced by its percent-encoding, %7C, before the request; the
                // time-stamped name keeps earlier saves from being overwritten.
                final File file = ImageUtils.downloadFile(url.replace("|", "%7C"), AppUtils.getZhitongSavePath(this), "IMG_" + System.currentTimeMillis() + ".jpg");
                // Launching an activity and showing a toast happen back on the main thread.
                runOnUiThread(() -> {
                    if (grow) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstants.EXTRA_KEY, file.getAbsolutePath());
                        openActivity(BuildGrowActivity.class, bundle);
                    } else {
                        showToast("图片已保存到" + file.getAbsolutePath());
                    }
                });
            } catch (Exception e) {
                // Any failure of the download or the save gives the same toast, and nothing else
                // happens.
                runOnUiThread(() -> showToast("保存失败"));
            }
        }).start();
    }

    /** A tap on the picture: it slides down and shrinks back to its fitted size while the background fades, then the viewer closes. */
    public void onImageTap() {
        // The animation acts on the PhotoView of the page currently shown.
        PhotoView photo = adapter.getPhotoView(viewpager.getCurrentItem());
        ValueAnimator fade = ValueAnimator.ofInt(255, 0);
        fade.addUpdateListener(ImagesAnimationListener.create(this));
        // Zooms back from the current scale to the fitted size, for example from 2.5 down to 1.
        ValueAnimator scale = ValueAnimator.ofFloat(photo.getScale(), 1f);
        scale.addUpdateListener(PhotoViewScaleListener.create(photo));
        // Slides the picture down by half its own height while it shrinks.
        ValueAnimator translate = ValueAnimator.ofFloat(0, photo.getHeight() / 2f);
        translate.addUpdateListener(PhotoViewTranslateListener.create(photo));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade, scale, translate);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                // No transition is played, because the fade has already hidden the viewer.
                overridePendingTransition(0, 0);
            }
        });
        set.start();
    }

    static void fadeBackground(ImagesActivity activity, ValueAnimator animator) {
        // mutate keeps the alpha change on this background only, instead of changing other
        // drawables that share the same resource state.
        activity.rlayoutRoot.getBackground().mutate().setAlpha((int) animator.getAnimatedValue());
    }

    static void rotatePhoto(PhotoView view, ValueAnimator animator) {
        // The animator must produce floats, as an ofFloat animator does, or the cast fails.
        view.setRotationTo((float) animator.getAnimatedValue());
    }

    static void translatePhoto(PhotoView view, ValueAnimator animator) {
        view.setTranslationY((float) animator.getAnimatedValue());
    }

    static void panPhoto(PhotoView view, ValueAnimator animator) {
        view.setTranslationX((float) animator.getAnimatedValue());
    }

    static void scalePhoto(PhotoView view, ValueAnimator animator) {
        view.setScale((float) animator.getAnimatedValue());
    }

    @Override
    public void onPageSelected(int position) {
        // The title is 1-based: position 0 of five pictures shows "1/5".
        tvTitle.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

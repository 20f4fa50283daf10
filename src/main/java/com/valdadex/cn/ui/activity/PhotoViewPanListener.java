package com.valdadex.cn.ui.activity;

import android.animation.ValueAnimator;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Animator update listener that passes its PhotoView and the animator to
 * ImagesActivity.panPhoto. Instances are made only through create.
 */
final class PhotoViewPanListener implements ValueAnimator.AnimatorUpdateListener {
  private final PhotoView view;

  private PhotoViewPanListener(PhotoView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
        ImagesActivity.panPhoto(view, animator);
  }

  public static ValueAnimator.AnimatorUpdateListener create(PhotoView view) {
    return new PhotoViewPanListener(view);
  }
}

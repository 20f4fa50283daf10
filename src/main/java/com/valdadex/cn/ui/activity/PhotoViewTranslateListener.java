package com.valdadex.cn.ui.activity;

import android.animation.ValueAnimator;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Animator update listener that passes its PhotoView and the animator to
 * ImagesActivity.translatePhoto. Instances are made only through create.
 */
final class PhotoViewTranslateListener implements ValueAnimator.AnimatorUpdateListener {
  private final PhotoView view;

  private PhotoViewTranslateListener(PhotoView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
        ImagesActivity.translatePhoto(view, animator);
  }

  public static ValueAnimator.AnimatorUpdateListener create(PhotoView view) {
    return new PhotoViewTranslateListener(view);
  }
}

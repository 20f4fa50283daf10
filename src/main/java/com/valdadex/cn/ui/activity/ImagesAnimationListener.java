package com.valdadex.cn.ui.activity;

import android.animation.ValueAnimator;

/**
 * Animator update listener that passes the activity and the animator to ImagesActivity.fadeBackground
 * on every update. Instances are made only through create.
 */
final class ImagesAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  private final ImagesActivity activity;

  private ImagesAnimationListener(ImagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
        ImagesActivity.fadeBackground(activity, animator);
  }

  public static ValueAnimator.AnimatorUpdateListener create(ImagesActivity activity) {
    return new ImagesAnimationListener(activity);
  }
}

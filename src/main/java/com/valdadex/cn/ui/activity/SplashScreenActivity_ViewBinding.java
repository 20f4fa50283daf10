/*
 * Binds SplashScreenActivity's views from its layout and sends clicks on the ad image and on the
 * next label to the activity's onViewClicked. The constructor looks up each required view and
 * stores it in the activity's field. It also keeps the two clickable views in this object so that
 * unbind can detach their listeners. unbind then nulls every field and can run only once.
 */
package com.valdadex.cn.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class SplashScreenActivity_ViewBinding<T extends SplashScreenActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on the ad image.
   */
  private View viewImgAd;

  private View viewTvNext;

  public SplashScreenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and castView fails when the view is not an
    // ImageView. The description string names the field and the method in that error.
    target.imgAd = Utils.castView(view = Utils.findRequiredView(source, R.id.img_ad, 
        "field 'imgAd' and method 'onViewClicked'"), 
        R.id.img_ad, "field 'imgAd'", ImageView.class);
    viewImgAd = view;
    // A debouncing listener drops further clicks until the main thread has run once more, so one
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNext = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_next, 
        "field 'tvNext' and method 'onViewClicked'"), 
        R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayoutNext = Utils.findRequiredViewAsType(source, R.id.rlayout_next, 
        "field 'rlayoutNext'", RelativeLayout.class);
    target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, 
        "field 'layout_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The last step of unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAd = null;
    target.tvNext = null;
    target.rlayoutNext = null;
    target.layout_root = null;

    viewImgAd.setOnClickListener(null);
    viewImgAd = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;

    this.target = null;
  }
}

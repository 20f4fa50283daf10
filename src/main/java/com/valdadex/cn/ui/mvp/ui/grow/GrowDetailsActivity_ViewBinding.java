/*
 * Connects GrowDetailsActivity's annotated fields to views under the given root and routes taps on
 * the back image to onViewClicked through a debouncing listener. The constructor fills every
 * field; unbind reverses this and may run only once.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.yanzhenjie.album.widget.photoview.FixViewPager;

public class GrowDetailsActivity_ViewBinding<T extends GrowDetailsActivity> implements Unbinder {
  protected T target;

  private View imageBackView;

  public GrowDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same reference can be kept for detaching its click
    // listener during unbind.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlayoutInfo = Utils.findRequiredViewAsType(source, R.id.rlayout_info, "field 'rlayoutInfo'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixViewPager.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.tvTitle = null;
    target.imageDelete = null;
    target.tvContent = null;
    target.rlayoutInfo = null;
    target.viewpager = null;
    target.tv_type = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;

    this.target = null;
  }
}

/*
 * Binds WelcomActivity's pager, dot row, highlight dot and button from its layout, and sends
 * button clicks to the activity's onClick. Each lookup fails when the id is missing or the view
 * has another type. The button view is kept here so that unbind can remove its listener after
 * nulling the activity's fields. A second unbind throws.
 */
package com.valdadex.cn.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class WelcomActivity_ViewBinding<T extends WelcomActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the button's click listener.
   */
  private View viewIvBtn;

  public WelcomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'mLinearLayout'", LinearLayout.class);
    target.mIvLightDots = Utils.findRequiredViewAsType(source, R.id.iv_light_dots, 
        "field 'mIvLightDots'", ImageView.class);
    View view;
    target.btnIv = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_btn, 
        "field 'btnIv' and method 'onClick'"), 
        R.id.iv_btn, "field 'btnIv'", RelativeLayout.class);
    viewIvBtn = view;
    // Debouncing ignores further clicks until the main thread has run once more, so a quick burst
    // of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLinearLayout = null;
    target.mIvLightDots = null;
    target.btnIv = null;

    viewIvBtn.setOnClickListener(null);
    viewIvBtn = null;

    this.target = null;
  }
}

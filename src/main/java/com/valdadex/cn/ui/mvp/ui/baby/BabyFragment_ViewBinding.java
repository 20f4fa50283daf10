/*
 * Wires BabyFragment's views and clicks to its layout. The constructor looks up each view by id
 * and stores it in the fragment. For seven of those views it installs a debouncing listener that
 * sends the click to target.onViewClicked, and it also keeps those views in this object's own
 * fields. unbind reverses both steps: it nulls the fragment's fields, removes each stored listener
 * and clears target, so it may run only once.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.valdadex.cn.glideimageview.GlideImageView;

public class BabyFragment_ViewBinding<T extends BabyFragment> implements Unbinder {
  protected T target;

  /**
   * These seven fields exist so that unbind can detach the listeners after the fragment's own
   * fields are already null.
   */
  private View imageClickView;

  private View messageView;

  private View bbytaskView;

  private View leaveView;

  private View recipeView;

  private View swiftView;

  private View seepicView;

  /**
   * target is final because every anonymous listener captures it, so each click reaches the
   * fragment that was bound.
   */
  public BabyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", GlideImageView.class);
    imageClickView = view;
    // DebouncingOnClickListener passes a click to doClick only if no other click was handled since
    // the main thread last ran its posted tasks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onViewClicked with the clicked view, so that method
        // has to tell the views apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bbytask, "field 'tvBbytask' and method 'onViewClicked'");
    target.tvBbytask = Utils.castView(view, R.id.tv_bbytask, "field 'tvBbytask'", TextView.class);
    bbytaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave, "field 'tvLeave' and method 'onViewClicked'");
    target.tvLeave = Utils.castView(view, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    leaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recipe, "field 'tvRecipe' and method 'onViewClicked'");
    target.tvRecipe = Utils.castView(view, R.id.tv_recipe, "field 'tvRecipe'", TextView.class);
    recipeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_msk is cast to ImageView here; binding fails at this point if the layout gives that id
    // another class.
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    target.mIvMsk = Utils.findRequiredViewAsType(source, R.id.tv_msk, "field 'mIvMsk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_swift, "field 'tvSwift' and method 'onViewClicked'");
    // tv_swift is cast to RelativeLayout, not TextView; castView throws if the layout's view has
    // another class.
    target.tvSwift = Utils.castView(view, R.id.tv_swift, "field 'tvSwift'", RelativeLayout.class);
    swiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_seepic gets only a click handler and fills no field of the fragment, so seepicView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_seepic, "method 'onViewClicked'");
    seepicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.imageView = null;
    target.tvMessage = null;
    target.tvBbytask = null;
    target.tvLeave = null;
    target.tvRecipe = null;
    target.tvName = null;
    target.mNum = null;
    target.mIvMsk = null;
    target.tvSwift = null;

    // Removing the listeners releases the anonymous classes that hold target, so these views no
    // longer keep the fragment reachable.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    bbytaskView.setOnClickListener(null);
    bbytaskView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
    recipeView.setOnClickListener(null);
    recipeView = null;
    swiftView.setOnClickListener(null);
    swiftView = null;
    seepicView.setOnClickListener(null);
    seepicView = null;

    this.target = null;
  }
}

/*
 * Fills MsgDetailActivity's seven view fields from the given layout root by id and clears them on
 * unbind. The constructor must run before the activity touches any of those fields, since
 * initViews writes to them right after binding.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.valdadex.cn.widget.ScrollGridView;

public class MsgDetailActivity_ViewBinding<T extends MsgDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout missing any of the seven ids fails here instead of
   * leaving a null field.
   */
  public MsgDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.itemFeedGrid = Utils.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'itemFeedGrid'", ScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.itemFeedGrid = null;

    this.target = null;
  }
}

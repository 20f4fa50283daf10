/*
 * Binds RecipeActivity's title, toolbar and list by id; onCreate calls the bind before setting the
 * title text, and unbind nulls the fields.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class RecipeActivity_ViewBinding<T extends RecipeActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is required, so a layout without textView, toolbar or recycleView fails here.
   */
  public RecipeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.toolbar = null;
    target.recycleView = null;

    this.target = null;
  }
}

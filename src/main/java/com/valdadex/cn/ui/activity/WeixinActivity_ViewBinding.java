/*
 * Binds WeixinActivity's text view and toolbar from its layout, failing on a missing id or a wrong
 * view type. unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class WeixinActivity_ViewBinding<T extends WeixinActivity> implements Unbinder {
  protected T target;

  public WeixinActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.toolbar = null;

    this.target = null;
  }
}

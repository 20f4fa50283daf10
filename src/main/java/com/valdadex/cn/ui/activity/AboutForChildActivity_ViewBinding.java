/*
 * ButterKnife binding for AboutForChildActivity: the constructor looks up the three required views
 * in source and assigns them to the activity's fields, and unbind nulls those fields and then its
 * own target, so a second unbind throws.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class AboutForChildActivity_ViewBinding<T extends AboutForChildActivity> implements Unbinder {
  protected T target;

  public AboutForChildActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.textView = null;
    target.tvVersion = null;

    this.target = null;
  }
}

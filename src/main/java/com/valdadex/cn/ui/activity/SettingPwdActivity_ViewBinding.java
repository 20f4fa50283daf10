/*
 * Connects SettingPwdActivity's layout views to its fields and click handler. The constructor
 * looks up each required view in source by id and casts it to the field's type. Plain labels are
 * only assigned; the two rows, the logout button and the about row also get a debouncing listener
 * that calls onViewClicked. Those four clickable views are kept so unbind can detach their
 * listeners, then clear the target's fields and refuse a second call.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

/**
 * T lets the same binding serve subclasses of SettingPwdActivity while still writing their fields
 * directly.
 */
public class SettingPwdActivity_ViewBinding<T extends SettingPwdActivity> implements Unbinder {
  protected T target;

  private View editPwdView;

  private View cleanCacheView;

  private View loginoutView;

  private View aboutView;

  public SettingPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are found and cast separately because the same object is stored as the
    // field, given the listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlayout_edit_pwd, "field 'rlayoutEditPwd' and method 'onViewClicked'");
    target.rlayoutEditPwd = Utils.castView(view, R.id.rlayout_edit_pwd, "field 'rlayoutEditPwd'", RelativeLayout.class);
    editPwdView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap cannot open ModifyPwdActivity twice or stack two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache size label has no click handler, so it is stored only in the target's field and
    // not in a kept reference.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_clean_cache, "field 'rlayoutCleanCache' and method 'onViewClicked'");
    target.rlayoutCleanCache = Utils.castView(view, R.id.rlayout_clean_cache, "field 'rlayoutCleanCache'", RelativeLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginout, "field 'btnLoginout' and method 'onViewClicked'");
    target.btnLoginout = Utils.castView(view, R.id.btn_loginout, "field 'btnLoginout'", Button.class);
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_about, "field 'rlayoutAbout' and method 'onViewClicked'");
    target.rlayoutAbout = Utils.castView(view, R.id.rlayout_about, "field 'rlayoutAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.toolbar = null;
    target.rlayoutEditPwd = null;
    target.tvCacheSize = null;
    target.rlayoutCleanCache = null;
    target.btnLoginout = null;
    target.rlayoutAbout = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds target and would keep the activity reachable from its view.
    editPwdView.setOnClickListener(null);
    editPwdView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    loginoutView.setOnClickListener(null);
    loginoutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    this.target = null;
  }
}

/*
 * Connects SettingActivity's layout views to its fields and click handler. The constructor looks
 * up each required view in source by id, casts it to the field's type and stores it straight into
 * the activity's fields. For the four rows it also attaches a debouncing listener that forwards to
 * onViewClicked. It keeps its own references to those four views so unbind can detach the
 * listeners, clear the fields and refuse a second call.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

/**
 * Generic over T so the same binding also serves subclasses of SettingActivity.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View versionView;

  private View introduceView;

  private View aboutView;

  private View yourIdeaView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Clickable views are fetched and cast in two steps because the same view object is needed for
    // the field, for the listener and for the reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlayout_version, "field 'rlayoutVersion' and method 'onViewClicked'");
    target.rlayoutVersion = Utils.castView(view, R.id.rlayout_version, "field 'rlayoutVersion'", RelativeLayout.class);
    versionView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
    // them, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_introduce, "field 'rlayoutIntroduce' and method 'onViewClicked'");
    target.rlayoutIntroduce = Utils.castView(view, R.id.rlayout_introduce, "field 'rlayoutIntroduce'", RelativeLayout.class);
    introduceView = view;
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
    view = Utils.findRequiredView(source, R.id.rlayout_your_idea, "field 'rlayoutYourIdea' and method 'onViewClicked'");
    target.rlayoutYourIdea = Utils.castView(view, R.id.rlayout_your_idea, "field 'rlayoutYourIdea'", RelativeLayout.class);
    yourIdeaView = view;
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
    // Clearing target at the end of unbind makes a second call land here and throw instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.toolbar = null;
    target.tvVersion = null;
    target.rlayoutVersion = null;
    target.rlayoutIntroduce = null;
    target.rlayoutAbout = null;
    target.rlayoutYourIdea = null;

    // The listeners are detached before the references are dropped; each anonymous listener holds
    // target, so leaving them on the views would keep the activity reachable.
    versionView.setOnClickListener(null);
    versionView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    yourIdeaView.setOnClickListener(null);
    yourIdeaView = null;

    this.target = null;
  }
}

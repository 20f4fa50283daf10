/*
 * ButterKnife binding for FeedMsgActivity: it assigns the toolbar, title and list fields and wires
 * tv_clear to onClear through a debouncing listener. tv_clear has no field, so its view is held
 * here only so that unbind can remove the listener; unbind clears everything and throws if it is
 * called again.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class FeedMsgActivity_ViewBinding<T extends FeedMsgActivity> implements Unbinder {
  protected T target;

  private View viewTvClear;

  public FeedMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    // The description names only the method, because this view is bound for its click alone.
    viewTvClear = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClear'");
    viewTvClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTextView = null;
    target.mRecyclerView = null;

    // The listener is removed first; otherwise the view would keep the anonymous listener and,
    // through it, the activity.
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for FeedBackActivity: it fills the four view fields and routes clicks on the
 * submit button to target.onClick through a DebouncingOnClickListener. The button view is also
 * kept in submitView so that unbind can detach the listener before clearing the fields and the
 * target; a second unbind throws.
 */
package com.valdadex.cn.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    // The submit view is looked up once and serves both as the field, after the cast, and as the
    // click source; the description string names both, so a missing view reports the field and the
    // method.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.textView = null;
    target.editContent = null;
    target.btnSubmit = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

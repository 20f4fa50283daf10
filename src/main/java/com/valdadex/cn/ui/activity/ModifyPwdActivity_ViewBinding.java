/*
 * Binds ModifyPwdActivity's title, toolbar, three password fields and button from a root view, and
 * routes button clicks to onClick. unbind clears every field and detaches the click listener.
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

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131624186;

  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.current_pwd = Utils.findRequiredViewAsType(source, R.id.current_pwd, "field 'current_pwd'", EditText.class);
    target.new_pwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'new_pwd'", EditText.class);
    target.new_pwd_again = Utils.findRequiredViewAsType(source, R.id.new_pwd_again, "field 'new_pwd_again'", EditText.class);
    View view;
    // One lookup serves both the field binding and the click binding, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_loginout, "field 'btnmodify' and method 'onClick'");
    target.btnmodify = Utils.castView(view, R.id.btn_loginout, "field 'btnmodify'", Button.class);
    view2131624186 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap leads to a single onClick
    // and a single request.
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
    // Fails on a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mToolbar = null;
    target.current_pwd = null;
    target.new_pwd = null;
    target.new_pwd_again = null;
    target.btnmodify = null;

    // Removing the listener drops its reference to target along with it.
    view2131624186.setOnClickListener(null);
    view2131624186 = null;

    this.target = null;
  }
}

/*
 * Connects ForgetPwdActivity's annotated fields to the views found under the given root and sends
 * taps on tvTime, btnGetCode and btnChangePwd to its single onViewClicked, which switches on the
 * view id. Each click view is kept in its own field so unbind can detach its listener. Unbind also
 * nulls every field and then the target, so a second call throws.
 */
package com.valdadex.cn.ui.mvp.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View tvTimeView;

  private View btnGetCodeView;

  private View btnChangePwdView;

  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has the wrong type, so layout and field types must stay in step.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.editInputCodee = Utils.findRequiredViewAsType(source, R.id.edit_input_codee, "field 'editInputCodee'", EditText.class);
    // Found as a plain View and cast separately, so one reference serves both the field and the
    // listener that is detached in unbind.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled it,
    // so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onViewClicked can tell the three sources apart by id.
        target.onViewClicked(v);
      }
    });
    target.llaoutGetCode = Utils.findRequiredViewAsType(source, R.id.llaout_get_code, "field 'llaoutGetCode'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.editInputPhone = Utils.findRequiredViewAsType(source, R.id.edit_input_phone, "field 'editInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llaoutInputPhone = Utils.findRequiredViewAsType(source, R.id.llaout_input_phone, "field 'llaoutInputPhone'", LinearLayout.class);
    target.tvAccountPwd = Utils.findRequiredViewAsType(source, R.id.tv_account_pwd, "field 'tvAccountPwd'", AutoCompleteTextView.class);
    target.tvSurePwd = Utils.findRequiredViewAsType(source, R.id.tv_sure_pwd, "field 'tvSurePwd'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "field 'btnChangePwd' and method 'onViewClicked'");
    target.btnChangePwd = Utils.castView(view, R.id.btn_change_pwd, "field 'btnChangePwd'", Button.class);
    btnChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llaoutInputPwd = Utils.findRequiredViewAsType(source, R.id.llaout_input_pwd, "field 'llaoutInputPwd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.toolbar = null;
    target.tvPhoneNumber = null;
    target.editInputCodee = null;
    target.tvTime = null;
    target.llaoutGetCode = null;
    target.tv = null;
    target.editInputPhone = null;
    target.btnGetCode = null;
    target.llaoutInputPhone = null;
    target.tvAccountPwd = null;
    target.tvSurePwd = null;
    target.btnChangePwd = null;
    target.llaoutInputPwd = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held through
    // target.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}

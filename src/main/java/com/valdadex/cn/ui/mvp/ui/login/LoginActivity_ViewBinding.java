/*
 * Wires LoginActivity's layout to its fields. The constructor looks up each view by id under
 * source, casts it to the field's type and assigns it. It also gives the login button, the
 * forgot-password link and the network selector debouncing click listeners that all forward to
 * onViewClicked. unbind reverses this by nulling every field and listener, and it may run only
 * once.
 */
package com.valdadex.cn.ui.mvp.ui.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdadex.cn.R;
import com.valdadex.cn.widget.KeyboardLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131624180;

  private View view2131624178;

  /**
   * The tv_select_net view has no field in the activity, so this is the only reference to it.
   */
  private View view2131624179;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has another
    // type, so the layout and the field types must stay in step.
    target.tvAccountNubs = Utils.findRequiredViewAsType(source, R.id.tv_account_nubs, "field 'tvAccountNubs'", AutoCompleteTextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131624180 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one has been
    // handled, so a fast double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131624178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginLl = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginLl'", ScrollView.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.main_LL, "field 'mainLL'", KeyboardLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_net, "method 'onViewClicked'");
    view2131624179 = view;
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
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccountNubs = null;
    target.tvPassword = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.loginLl = null;
    target.mainLL = null;
    target.animationView = null;

    // The listeners are removed before the references are dropped, so these views stop calling
    // into the activity.
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624179.setOnClickListener(null);
    view2131624179 = null;

    this.target = null;
  }
}

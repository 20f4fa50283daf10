/*
 * Binds MoreFragment's ten view fields when constructed. It attaches a debouncing click listener
 * to each of the four rows, and every one forwards to target.onViewClicked. unbind nulls the
 * fields, takes the listeners off the row views and then drops the target. The order there
 * matters, because the row views are kept in this class's own fields, separate from the
 * fragment's.
 */
package com.valdadex.cn.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  protected T target;

  /**
   * These four references are kept only so unbind can detach the click listeners. The fragment's
   * matching fields are nulled first in unbind and cannot be used for that.
   */
  private View recordView;

  private View phoneBookView;

  private View settingView;

  private View aboutView;

  public MoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'image4'", ImageView.class);
    // Each row is looked up once as a plain View and then cast to RelativeLayout. That one view
    // fills the fragment field, the saved reference and the listener target. The message names
    // both the field and the method, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.rlayout_record, "field 'rlayoutRecord' and method 'onViewClicked'");
    target.rlayoutRecord = Utils.castView(view, R.id.rlayout_record, "field 'rlayoutRecord'", RelativeLayout.class);
    recordView = view;
    // DebouncingOnClickListener drops a click that comes in while the one before is still pending,
    // so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image_5, "field 'image5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_phone_book, "field 'rlayoutPhoneBook' and method 'onViewClicked'");
    target.rlayoutPhoneBook = Utils.castView(view, R.id.rlayout_phone_book, "field 'rlayoutPhoneBook'", RelativeLayout.class);
    phoneBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image_6, "field 'image6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_setting, "field 'rlayoutSetting' and method 'onViewClicked'");
    target.rlayoutSetting = Utils.castView(view, R.id.rlayout_setting, "field 'rlayoutSetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image_7, "field 'image7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_about, "field 'rlayoutAbout' and method 'onViewClicked'");
    target.rlayoutAbout = Utils.castView(view, R.id.rlayout_about, "field 'rlayoutAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.toolbar = null;
    target.image4 = null;
    target.rlayoutRecord = null;
    target.image5 = null;
    target.rlayoutPhoneBook = null;
    target.image6 = null;
    target.rlayoutSetting = null;
    target.image7 = null;
    target.rlayoutAbout = null;

    // Removing the listeners breaks the link from each row's anonymous listener back to the
    // fragment, so a view that outlives the fragment does not keep it alive.
    recordView.setOnClickListener(null);
    recordView = null;
    phoneBookView.setOnClickListener(null);
    phoneBookView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    this.target = null;
  }
}

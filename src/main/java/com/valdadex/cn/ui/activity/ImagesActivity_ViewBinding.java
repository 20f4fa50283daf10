/*
 * Binds views from an ImagesActivity layout to the activity's fields and sends clicks on four of
 * those views to the activity's onClick method. The constructor finds each view by id inside the
 * source view and fails if any required view is missing. It keeps references to the four clickable
 * views so that unbind can detach their listeners later. unbind clears the fields and listeners,
 * and calling it a second time throws.
 */
package com.valdadex.cn.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.yanzhenjie.album.widget.photoview.FixViewPager;

public class ImagesActivity_ViewBinding<T extends ImagesActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  protected T target;

  private View viewImageBack;

  private View viewImageDelete;

  private View viewSave;

  private View viewAddGrow;

  public ImagesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixViewPager.class);
    // The view is first found without a type because it both fills a field and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    // All four listeners call the same target.onClick, which has to tell the clicked views apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlayoutRoot = Utils.findRequiredViewAsType(source, R.id.rlayout_root, "field 'rlayoutRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onClick'");
    target.imageDelete = Utils.castView(view, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlayout_bottom = Utils.findRequiredViewAsType(source, R.id.rlayout_bottom, "field 'rlayout_bottom'", RelativeLayout.class);
    // The target has no field for save or add_grow, so only these listener references are kept.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_grow, "method 'onClick'");
    viewAddGrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.imageBack = null;
    target.tvTitle = null;
    target.rlayoutRoot = null;
    target.imageDelete = null;
    target.rlayout_bottom = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewAddGrow.setOnClickListener(null);
    viewAddGrow = null;
    // This is cleared last because it is the flag that the check at the start of unbind reads.
    this.target = null;
  }
}

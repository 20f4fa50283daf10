/*
 * Connects AttendanceRecordActivity's view fields to its layout. The constructor finds each view
 * by id in source and stores it in the matching field of target, and unbind sets those fields back
 * to null. The target is held only until unbind.
 */
package com.valdadex.cn.ui.mvp.ui.attendace;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class AttendanceRecordActivity_ViewBinding<T extends AttendanceRecordActivity> implements Unbinder {
  protected T target;

  public AttendanceRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view has another class, so the layout must supply all eleven ids with these types.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNameOrDate = Utils.findRequiredViewAsType(source, R.id.tv_name_or_date, "field 'tvNameOrDate'", TextView.class);
    target.tvComeLate = Utils.findRequiredViewAsType(source, R.id.tv_come_late, "field 'tvComeLate'", TextView.class);
    target.tvGoEarly = Utils.findRequiredViewAsType(source, R.id.tv_go_early, "field 'tvGoEarly'", TextView.class);
    target.tvNoCome = Utils.findRequiredViewAsType(source, R.id.tv_no_come, "field 'tvNoCome'", TextView.class);
    target.llayoutAll = Utils.findRequiredViewAsType(source, R.id.llayout_all, "field 'llayoutAll'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is cleared at the end, so a second unbind throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.textView = null;
    target.toolbar = null;
    target.tvDate = null;
    target.tvNameOrDate = null;
    target.tvComeLate = null;
    target.tvGoEarly = null;
    target.tvNoCome = null;
    target.llayoutAll = null;
    target.recycleView = null;
    target.tvUpdateTime = null;
    target.tvNormal = null;

    this.target = null;
  }
}

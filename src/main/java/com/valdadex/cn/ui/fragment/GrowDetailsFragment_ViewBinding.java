/*
 * Assigns the fragment's recycleView from the source view when constructed and nulls it on unbind.
 * Because target is cleared after the first unbind, a second unbind throws IllegalStateException
 * instead of running again.
 */
package com.valdadex.cn.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class GrowDetailsFragment_ViewBinding<T extends GrowDetailsFragment> implements Unbinder {
  protected T target;


  public GrowDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;


    this.target = null;
  }
}

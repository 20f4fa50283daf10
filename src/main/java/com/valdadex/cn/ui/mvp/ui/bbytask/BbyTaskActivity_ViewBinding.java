/*
 * ButterKnife binder for the list screen: the constructor looks up the three views by id in source
 * and writes them into the activity's fields, and unbind sets them back to null.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;

public class BbyTaskActivity_ViewBinding<T extends BbyTaskActivity> implements Unbinder {
    protected T target;

    public BbyTaskActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.textView = null;
        target.toolbar = null;

        this.target = null;
    }
}

/*
 * ButterKnife binder for the details screen. The constructor finds each bound view by id in source
 * and assigns it to the matching activity field. It also attaches a click listener to the
 * add-record button that calls onViewClicked. unbind sets every field to null, detaches that
 * listener through the kept button reference, and then drops the target, so a second call throws.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.widget.ExpandableTextView;
import com.valdadex.cn.widget.ScrollGridView;

public class BbyTaskDetailsActivity_ViewBinding<T extends BbyTaskDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener after the activity's own field has been
     * set to null.
     */
    private View addRecordView;

    /**
     * target is final because the anonymous click listener captures it.
     */
    public BbyTaskDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the layout lacks the
        // id, so every id listed here must exist in the inflated layout.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Looked up as a plain View first, since the same view serves both the field and the click
        // handler; castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_add_record, "field 'tvAddRecord' and method 'onViewClicked'");
        target.tvAddRecord = Utils.castView(view, R.id.tv_add_record, "field 'tvAddRecord'", TextView.class);
        addRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click that reaches doClick is forwarded to the activity's handler.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBuildTaskName = Utils.findRequiredViewAsType(source, R.id.tv_build_task_name, "field 'tvBuildTaskName'", TextView.class);
        target.tvCompletState = Utils.findRequiredViewAsType(source, R.id.tv_complet_state, "field 'tvCompletState'", TextView.class);
        target.tvLookIt = Utils.findRequiredViewAsType(source, R.id.tv_look_it, "field 'tvLookIt'", TextView.class);
        target.tvCompletTime = Utils.findRequiredViewAsType(source, R.id.tv_complet_time, "field 'tvCompletTime'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTaskIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_task_introduce, "field 'tvTaskIntroduce'", TextView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", ScrollGridView.class);
        target.itemFeedAvatar = Utils.findRequiredViewAsType(source, R.id.item_feed_avatar, "field 'itemFeedAvatar'", GlideImageView.class);
        target.itemFeedName = Utils.findRequiredViewAsType(source, R.id.item_feed_name, "field 'itemFeedName'", TextView.class);
        target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
        target.itemFeedGrid = Utils.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'itemFeedGrid'", ScrollGridView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llayoutReply = Utils.findRequiredViewAsType(source, R.id.llayout_reply, "field 'llayoutReply'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise hit the null addRecordView below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;
        target.toolbar = null;
        target.tvAddRecord = null;
        target.tvTitle = null;
        target.tvBuildTaskName = null;
        target.tvCompletState = null;
        target.tvLookIt = null;
        target.tvCompletTime = null;
        target.tvState = null;
        target.tvTaskIntroduce = null;
        target.gridview = null;
        target.itemFeedAvatar = null;
        target.itemFeedName = null;
        target.etv = null;
        target.itemFeedGrid = null;
        target.tvTime = null;
        target.llayoutReply = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        addRecordView.setOnClickListener(null);
        addRecordView = null;
        this.target = null;
    }
}

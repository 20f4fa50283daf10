/*
 * Butter Knife binding that fills the detail activity's view fields from an inflated layout and
 * clears them again. The constructor looks up each id in source and casts the view to the field's
 * type. findRequiredViewAsType throws if an id is missing or the view has another type, so the
 * layout must contain every listed id with a matching view class. unbind nulls every field and
 * then drops the target, so it works once per binding.
 */
package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.widget.ExpandableTextView;
import com.valdadex.cn.widget.NestFullListView;
import com.valdadex.cn.widget.ScrollGridView;

public class FeedMsgDetailActivity_ViewBinding<T extends FeedMsgDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  protected T target;

  public FeedMsgDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.itemFeedAvatar = Utils.findRequiredViewAsType(source, R.id.item_feed_avatar, "field 'itemFeedAvatar'", GlideImageView.class);
    target.itemFeedName = Utils.findRequiredViewAsType(source, R.id.item_feed_name, "field 'itemFeedName'", TextView.class);
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
    target.itemFeedGrid = Utils.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'itemFeedGrid'", ScrollGridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.itemFeedLike = Utils.findRequiredViewAsType(source, R.id.item_feed_like, "field 'itemFeedLike'", ImageView.class);
    target.itemFeedComment = Utils.findRequiredViewAsType(source, R.id.item_feed_comment, "field 'itemFeedComment'", ImageView.class);
    target.llMonitor = Utils.findRequiredViewAsType(source, R.id.ll_monitor, "field 'llMonitor'", LinearLayout.class);
    target.itemFeedLikeContent = Utils.findRequiredViewAsType(source, R.id.item_feed_like_content, "field 'itemFeedLikeContent'", TextView.class);
    target.fistListView = Utils.findRequiredViewAsType(source, R.id.fist_listView, "field 'fistListView'", NestFullListView.class);
  }

  /**
   * Call once, when the activity's views go away, so that the activity no longer holds references
   * to them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mToolbar = null;
    target.itemFeedAvatar = null;
    target.itemFeedName = null;
    target.etv = null;
    target.itemFeedGrid = null;
    target.tvTime = null;
    target.tvDelete = null;
    target.itemFeedLike = null;
    target.itemFeedComment = null;
    target.llMonitor = null;
    target.itemFeedLikeContent = null;
    target.fistListView = null;

    // Dropping the target makes this binding unusable for any later unbind.
    this.target = null;
  }
}

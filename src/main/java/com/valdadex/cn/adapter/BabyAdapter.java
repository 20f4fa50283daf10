/*
 * Binds one class feed post per row. Each row gets the post's text with web links relabelled, the
 * poster's avatar and name, a relative time, the like icon and the likers' names, and a delete
 * button on the viewer's own posts. It also builds an image or video grid from the attachment JSON
 * and a nested list of replies. Taps on like, comment, delete and the reply list are registered on
 * the holder for the hosting screen. Image taps come back through onItemClick to
 * imageClickListener, and reply taps and long presses go through onReplyItemClick and
 * ReplyLongClickListener, which use commentClickListener and getAdapterContext.
 */
package com.valdadex.cn.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.entity.ReplyList;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.widget.ExpandableTextView;
import com.valdadex.cn.widget.ItemViewHolder;
import com.valdadex.cn.widget.NestFullListView;
import com.valdadex.cn.widget.ScrollGridView;
import com.valdadex.cn.widget.SimpleListAdapter;
import com.valdadex.cn.widget.SpanFactory;
import com.valdadex.cn.widget.WebLinkSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级动态的adapter
 */

public class BabyAdapter extends BaseQuickAdapter<ClassFeed.DataBean, BaseViewHolder> implements ImageGridAdapter.OnItemClickListener {


    /**
     * Set through setOnCommentClickListener; while it is null, taps on replies do nothing.
     */
    OnCommentClickListener commentClickListener;
    /**
     * Receives image taps forwarded from the grid of every feed row; taps are dropped while it is
     * null.
     */
    public ImageGridAdapter.OnItemClickListener imageClickListener;

    public void setOnImageClickListener(ImageGridAdapter.OnItemClickListener listener) {
        imageClickListener = listener;
    }

    public BabyAdapter(int layoutResId, List<ClassFeed.DataBean> data) {
        super(layoutResId, data);

    }

    /**
     * Gives the base adapter's mContext to the listener classes in this package, which hold the
     * adapter rather than a context.
     */
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * 给文本内容加链接
     *
     * @param tv_content
     */
    private void makeUrlsClickable(TextView tv_content) {
        // The movement method must be set for the link spans in the view to react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast needs the text already in the view to be spannable; if no URL spans are found,
        // the text is left as it is.
        Spannable spannable = (Spannable) tv_content.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urlSpans.length == 0 || urlSpans == null) {
            return;
        }
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(spannable);
        // Each http or https span has the text it covers replaced by the label "网页链接", and a
        // WebLinkSpan carrying the original URL is set over it. The span's start and end are read
        // again after the replacement rather than kept from before. Links with other schemes keep
        // their plain URLSpan.
        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                stylesBuilder.replace(stylesBuilder.getSpanStart(urlSpan), stylesBuilder.getSpanEnd(urlSpan), "网页链接");
                stylesBuilder.setSpan(new WebLinkSpan(mContext, url), stylesBuilder.getSpanStart(urlSpan),
                        stylesBuilder.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        // The rebuilt text is set back only when at least one URL span was found.
        tv_content.setText(stylesBuilder);
    }

    /**
     * 点击回复时把当前feed存入tag，再交给评论监听处理
     */
    static void onReplyItemClick(BabyAdapter adapter, ClassFeed.DataBean item, NestFullListView listView, View view, int position) {
        // Stores the feed item as the view's tag so the listener can tell which post the tapped
        // reply belongs to.
        if (adapter.commentClickListener != null) {
            view.setTag(item);
            adapter.commentClickListener.onCommentClick(listView, view, position);
        }
    }

    /**
     * 对每一项feed的文字、图片等内容进行绑定，然后添加监听事件
     */
    protected void bindFeed(BaseViewHolder helper, final ClassFeed.DataBean item) {
        //文字feed的绑定
        int position = helper.getLayoutPosition();
        // The row's layout position is passed to ExpandableTextView along with the text.
        ExpandableTextView tv_content = helper.getView(R.id.etv);
        if (!TextUtils.isEmpty(item.getContent())) {
            tv_content.setVisibility(View.VISIBLE);
            // Links are rewritten on the inner textView after setText has filled it, so these two
            // calls must stay in this order.
            TextView textView = tv_content.textView;
            tv_content.setText(item.getContent(), position);
            makeUrlsClickable(textView);

        } else {
            tv_content.setVisibility(View.GONE);
        }


        //头像
        final GlideImageView imageView = helper.getView(R.id.item_feed_avatar);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.drawable.ic_touxiang_sqr);
        // An empty head picture name shows the default avatar at once. Otherwise the name is added
        // to the image host's base path along with image-processing query parameters, and the same
        // default serves as the placeholder while the picture loads.
        if (item.getAdduserheadpic().isEmpty()) {
            imageView.setImageResource(R.drawable.ic_touxiang_sqr);
        } else {
            Glide.with(mContext).load("http://cdn.school-app.example/" + item.getAdduserheadpic()
                    + "?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim")
                    .apply(options)
                    .into(imageView);
        }

        //动态发布时间
        String time = AppUtils.formatRelativeTime(item.getAddtime());
        helper.setText(R.id.tv_time, time);
        //动态发布者
        helper.setText(R.id.item_feed_name, item.getAddusername());

        //点赞
        ImageView imageViewLike = helper.getView(R.id.item_feed_like);
        helper.addOnClickListener(R.id.item_feed_like);
        // Picks the liked icon when any like entry's userid equals the logged-in user's id. The
        // loop sets the unliked icon for each entry that does not match and stops at the first
        // match, so only whether a match exists decides the result. For example, likers 5 and 7
        // with user 7 set unliked at i=0, then liked at i=1.
        if (item.getLikelist().size() != 0) {
            for (int i = 0; i < item.getLikelist().size(); i++) {
                if (item.getLikelist().get(i).getUserid() == AccountManager.getInstance(mContext).getUserId()) {
                    imageViewLike.setImageResource(R.drawable.ic_icon_dianzan_copy);
                    break;
                } else {
                    imageViewLike.setImageResource(R.drawable.ic_icon_zan);
                }
            }

        } else {
            imageViewLike.setImageResource(R.drawable.ic_icon_zan);
        }

        //点赞的人显示               item_feed_like_content
        TextView tv_zan = helper.getView(R.id.item_feed_like_content);
        // Joins the likers' names with commas after a leading space, then covers that first
        // character with an ImageSpan of the like icon. For example, names A and B give " A,B",
        // and the icon takes the place of index 0.
        if (item.getLikelist() == null || item.getLikelist().size() == 0) {
            tv_zan.setVisibility(View.GONE);

        } else {
            tv_zan.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(" ");
            for (int i = 0; i < item.getLikelist().size(); i++) {
                builder.append(item.getLikelist().get(i).getUsername());
                if (item.getLikelist().size() - 1 != i) {
                    builder.append(",");
                }
            }
            ImageSpan imageSpan = new ImageSpan(mContext, R.mipmap.icon_zan);
            builder.setSpan(imageSpan, 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_zan.setText(builder);

        }


        //评论的icon监听
        ImageView imageViewComment = helper.getView(R.id.item_feed_comment);
        // Comment and delete taps are registered as child clicks and are handled by the hosting
        // screen, not here.
        helper.addOnClickListener(R.id.item_feed_comment);
        //删除动态
        TextView tv_delete = helper.getView(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_delete);
        // Delete is shown only when the post's author id equals the logged-in user's id.
        // Visibility is set in both branches so that a reused row shows the right state.
        if (item.getAdduser() == AccountManager.getInstance(mContext).getUserId()) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }

        //图片+文字
        ScrollGridView gridView = helper.getView(R.id.item_feed_grid);
        String attachjson = item.getAttachjson();
        // Attachment JSON that is null, empty or the literal text "null" hides the grid.
        if (attachjson == null || attachjson.length() <= 0 || attachjson.equals("null")) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            List<String> imageList = new ArrayList<>();
            JsonHelper attachParser = JsonHelper.parse(attachjson);
            String pic = attachParser.getString("pic");
            if (!TextUtils.isEmpty(pic)) {
                // Picture names are split on commas and trimmed. One or four pictures use two
                // columns and any other count uses three; for example, four pictures form a 2x2
                // block, while five fill rows of three.
                String[] pics = pic.split(",");
                for (int i = 0; i < pics.length; i++) {
                    imageList.add(pics[i].trim());
                }
                if (imageList.size() == 1 || imageList.size() == 4) {
                    gridView.setNumColumns(2);
                } else {
                    gridView.setNumColumns(3);
                }
            }
            // A video is added after any pictures and forces two columns whatever the picture
            // count.
            String video = attachParser.getString("video");
            if (!TextUtils.isEmpty(video)) {
                imageList.add(video.trim());
                gridView.setNumColumns(2);
            }

            // A new ImageGridAdapter is made on every bind, with this adapter as its listener so
            // that taps reach onItemClick below.
            ImageGridAdapter adapter = new ImageGridAdapter(mContext, imageList);
            gridView.setAdapter(adapter);
            adapter.setListener(this);
        }
        //回复
        NestFullListView listView = helper.getView(R.id.fist_listView);
        helper.addOnClickListener(R.id.fist_listView);
        // The reply listeners and the list adapter are set only when the reply list is not null.
        if (item.getReplylist() != null) {
            //回复其他监听
            helper.addOnClickListener(R.id.fist_listView);
            //回复其他监听
            listView.setOnItemClickListener(BabyItemClickListener.create(this, item));
            listView.setOnItemLongClickListener(new ReplyLongClickListener(this, item, listView));
            listView.setAdapter(
                    new SimpleListAdapter<ReplyList>(R.layout.item_first_listview, item.getReplylist()) {

                        @Override
                        public void onBind(int index, ReplyList reply, ItemViewHolder holder) {
                            TextView textView = (TextView) holder.getView(R.id.first_tv_name);
                            // A parentid of 0 marks a direct reply, shown as "name: content" with
                            // the name coloured. Otherwise the text is "name回复parent: content",
                            // and the second span starts at addNameLength + 2 to skip the two
                            // characters of "回复". For example, names AB and CDE colour 0..2 and
                            // 4..7.
                            if (reply.getParentid() == 0) {
                                int length = reply.getAddusername().length();
                                SpannableStringBuilder builder = SpanFactory.getInstance().createBuilder(reply.getAddusername() + ": ");
                                builder.append(reply.getContent());
                                ForegroundColorSpan span1 = SpanFactory.getInstance().createNameSpan();
                                builder.setSpan(span1, 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                textView.setText(builder);
                            } else {
                                String addusername = reply.getAddusername();
                                String parentusername = reply.getParentusername();
                                int addNameLength = addusername.length();
                                int parentNameLength = parentusername.length();
                                SpannableStringBuilder builder = SpanFactory.getInstance().createBuilder(addusername + "回复" + parentusername + ": ");
                                builder.append(reply.getContent());
                                ForegroundColorSpan span1 = SpanFactory.getInstance().createNameSpan();
                                ForegroundColorSpan span2 = SpanFactory.getInstance().createNameSpan();
                                builder.setSpan(span1, 0, addNameLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                builder.setSpan(span2, addNameLength + 2, addNameLength + 2 + parentNameLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                textView.setText(builder);
                            }


                        }
                    });


        }
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassFeed.DataBean item) {

        bindFeed(helper, item);

    }

    /**
     * Receives reply taps from onReplyItemClick: the reply list, the tapped row view with the feed
     * stored in its tag, and the reply index.
     */
    public interface OnCommentClickListener {
        void onCommentClick(NestFullListView nestFullListView, View view, int position);

    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        commentClickListener = listener;
    }


    @Override
    public void onItemClick(List<String> imageList, int position, View currentImage) {
        // Forwards the tapped grid's image list and index; nothing happens while no image listener
        // is set.
        if (imageClickListener != null) {
            imageClickListener.onItemClick(imageList, position, currentImage);
        }
    }
}

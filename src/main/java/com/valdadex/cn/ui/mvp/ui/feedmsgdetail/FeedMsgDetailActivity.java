/*
 * Shows one class-feed post. onCreate reads the post id from the launch parameters, loadDetail
 * fetches the post, and bindDetail fills in the author, relative time, likers, media grid and
 * replies and wires every click handler. Likes, comments and post deletion go through
 * FeedMsgDetailPresenter, whose answers come back through the on...Result methods; loading the
 * detail and deleting a reply call the server directly. The post's DataBean is the one source for
 * the displayed likers and replies: handlers edit its lists in place and redraw from them. A new
 * comment appears only after the server answers, through the pendingReply runnable that the
 * comment dialogs set.
 */
package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.ImageGridAdapter;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.FeedMsgDetail;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.entity.LikeList;
import com.valdadex.cn.entity.ReplyList;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.valdadex.cn.ui.activity.VideoPlayActivity;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.widget.ReplyDialog;
import com.valdadex.cn.widget.ExpandableTextView;
import com.valdadex.cn.widget.ItemViewHolder;
import com.valdadex.cn.widget.NestFullListView;
import com.valdadex.cn.widget.ScrollGridView;
import com.valdadex.cn.widget.SimpleListAdapter;
import com.valdadex.cn.widget.SpanFactory;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedMsgDetailActivity extends BaseActivity implements FeedMsgDetailContract.FeedMsgDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.item_feed_name)
    TextView itemFeedName;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.item_feed_grid)
    ScrollGridView itemFeedGrid;
    @BindView(R.id.item_feed_comment)
    ImageView itemFeedComment;
    @BindView(R.id.ll_monitor)
    LinearLayout llMonitor;
    @BindView(R.id.item_feed_like)
    ImageView itemFeedLike;
    @BindView(R.id.item_feed_avatar)
    GlideImageView itemFeedAvatar;
    @BindView(R.id.item_feed_like_content)
    TextView itemFeedLikeContent;
    @BindView(R.id.fist_listView)
    NestFullListView fistListView;

    /**
     * Result of the last post deletion; onDeleteResult closes the page when it is 0.
     */
    int resultCode;

    /**
     * Id the server gave the newest reply. onReplyResult stores it before running pendingReply, so
     * the added ReplyList carries it.
     */
    private int replyId;

    // the reply shown once the server has answered with its id (onReplyResult)
    private Runnable pendingReply;

    /**
     * Result code of the newest reply; pendingReply adds the reply to the list only when it is 0.
     */
    private int replyResult;

    /**
     * Stored by onLikeResult only. toggleLike has already changed the like icon and likers line
     * before this arrives.
     */
    private int likeResult;

    String resultMessage;

    /**
     * Stored by onCancelLikeResult only; the unlike is already shown by toggleLike.
     */
    private int cancelLikeResult;

    /**
     * Post id from the "id" launch parameter, sent as showid by loadDetail.
     */
    private int showId;



    /**
     * Created in onCreate before the first request, so every handler wired by bindDetail can call
     * it.
     */
    FeedMsgDetailPresenter presenter;


    /**
     * The handlers wired here capture data, so later like and reply edits change this same bean's
     * lists, and the list view redraws from them.
     */
    private void bindDetail(final FeedMsgDetail detail) {
        final FeedMsgDetail.DataBean data = detail.getData();
        etv.setText(data.getContent());

        RequestOptions headOptions = new RequestOptions();

        headOptions.placeholder(R.drawable.ic_img_touxiang);

        // An empty avatar path shows the default avatar without a request. Otherwise the path is
        // appended to the image host with format and quality options, and the placeholder covers
        // the load.
        if (data.getAdduserheadpic().isEmpty()) {
            itemFeedAvatar.setImageResource(R.drawable.ic_img_touxiang);
        } else {

            Glide.with(FeedMsgDetailActivity.this)
                    .load("http://img.campus.example/" + data.getAdduserheadpic()+"?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim")
                    .apply(headOptions)
                    .into(itemFeedAvatar);
        }

        //时间
        if (!TextUtils.isEmpty(data.getAddtime())) {


            // Parses the server time and renders it relative to now, rounded to minutes in the
            // device locale. For example, a post added 5 minutes ago reads "5 minutes ago".
            CharSequence charSequence = DateUtils.getRelativeTimeSpanString(AppUtils.parseTime(data.getAddtime(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);

            tvTime.setText(String.valueOf(charSequence));
        } else {
            // With no time given, a fixed zero-minutes text is shown.
            tvTime.setText("0分钟前");
        }


        //点赞者

        if (data.getLikelist()!=null&&data.getLikelist().size()!=0){
            itemFeedLikeContent.setVisibility(View.VISIBLE);

            SpannableStringBuilder likersBuilder = new SpannableStringBuilder();

            // The leading space is the character that the ImageSpan below replaces with the like
            // icon, so the names start at index 1.
            likersBuilder.append(" ");
            //点赞者名字

            for (int i = 0; i < data.getLikelist().size(); i++) {

                likersBuilder.append(data.getLikelist().get(i).getUsername());

                // Commas go only between names, so likers A, B and C give " A,B,C".
                if (data.getLikelist().size() - 1 != i)
                    likersBuilder.append(",");
            }
            ImageSpan imageSpan = new ImageSpan(FeedMsgDetailActivity.this, R.mipmap.icon_zan);
            likersBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemFeedLikeContent.setText(likersBuilder);
        }else {

            itemFeedLikeContent.setVisibility(View.GONE);
        }



        // Shows the active like icon if the current user is among the likers. Otherwise the icon
        // is left as it is.
        for (int i = 0; i < data.getLikelist().size(); i++) {

            if (data.getLikelist().get(i).getUserid()==AccountManager.getInstance(FeedMsgDetailActivity.this).getUserId()){

                itemFeedLike.setImageResource(R.drawable.ic_icon_dianzan_copy);
                break;
            }

        }


        //点赞图标
        itemFeedLike.setOnClickListener(v -> toggleLike(data));
        //添加者
        itemFeedName.setText(data.getAddusername());

        // Only the post's author sees the delete action.
        if (data.getAdduser()==AccountManager.getInstance(FeedMsgDetailActivity.this).getUserId()){

            tvDelete.setVisibility(View.VISIBLE);
        }else {
            tvDelete.setVisibility(View.GONE);
        }

        tvDelete.setOnClickListener(v -> confirmDelete(data));

        String attachJson = data.getAttachjson();
        // An absent or empty attachment JSON, or the literal text "null", hides the grid.
        if (attachJson != null && attachJson.length() > 0 && !attachJson.equals("null")) {
            itemFeedGrid.setVisibility(View.VISIBLE);
            List<String> imageUrls = new ArrayList<String>();
            JsonHelper jsonHelper = JsonHelper.parse(attachJson);
            String picString = jsonHelper.getString("pic");
            if (!TextUtils.isEmpty(picString)) {
                // "pic" holds comma-separated paths, and each one is trimmed.
                String[] pics = picString.split(",");
                for (int i = 0; i < pics.length; i++) {
                    imageUrls.add(pics[i].trim());
                }
                // One, two or four pictures use two columns, so four form a 2x2 square; any other
                // count uses three.
                if (imageUrls.size() == 1 || imageUrls.size() == 2 || imageUrls.size() == 4) {
                    itemFeedGrid.setNumColumns(2);
                } else {
                    itemFeedGrid.setNumColumns(3);
                }
            }
            String videoStr = jsonHelper.getString("video");
            if (!TextUtils.isEmpty(videoStr)) {
                // A video path goes after any pictures and forces two columns.
                imageUrls.add(videoStr.trim());
                itemFeedGrid.setNumColumns(2);
            }
            ImageGridAdapter mGridAdapter = new ImageGridAdapter(FeedMsgDetailActivity.this, imageUrls);
            itemFeedGrid.setAdapter(mGridAdapter);
            // A click passes the whole path list and the tapped position to openMedia.
            mGridAdapter.setListener((list, position, view) -> openMedia(list, position));
        } else {
            itemFeedGrid.setVisibility(View.GONE);
        }


        //回复
        if (data.getReplylist() != null) {



            // Tapping a reply opens an answer dialog; showReplyDialog skips the user's own
            // replies.
            fistListView.setOnItemClickListener((parent, view, position) -> showReplyDialog(data, parent, position));



            // Long-pressing one of the user's own replies asks for confirmation, then deletes it.
            fistListView.setOnItemLongClickListener(new ReplyLongClickListener() {
                @Override
                public void onItemLongClick(NestFullListView parent, View view, int position) {

                    if (data.getReplylist().get(position).getAdduser()==AccountManager.getInstance(FeedMsgDetailActivity.this).getUserId()){

                        DialogUtils.showDialog(FeedMsgDetailActivity.this, "确定删除吗?", () -> deleteReply(data, position));
                    }

                }

                // Deletes the reply on the server and removes it from the list when that succeeds
                void deleteReply(FeedMsgDetail.DataBean bean, int position) {
                    // The reply id is sent as a string inside a JSON body, with the account token
                    // in the header.
                    Map map = new HashMap<>();
                    map.put("replyid", "" + bean.getReplylist().get(position).getReplyid());
                    OkGo.<String>post("https://api.campus.example/campus/service/classshow/reply/delete")
                            .tag(this)
                            .upJson(AppUtils.toJson(map))
                            .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(FeedMsgDetailActivity.this).getToken())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (JsonHelper.parse(response.body()).getInt("result") == 0) {
                                        // Removes the entry at the position captured at the long
                                        // press, only on server result 0, then redraws the list
                                        // from the bean.
                                        bean.getReplylist().remove(position);
                                        fistListView.notifyDataChanged();
                                    }
                                }
                            });
                }
            });


            // Rows are drawn from the bean's reply list, so adding to that list and calling
            // notifyDataChanged shows new replies.
            fistListView.setAdapter(new SimpleListAdapter<ReplyList>(R.layout.item_first_listview, data.getReplylist()) {
                @Override
                public void onBind(final int position, final ReplyList replyList, ItemViewHolder mItemViewHolder) {
                    TextView textView = (TextView) mItemViewHolder.getView(R.id.first_tv_name);

                    // Parent id 0 marks a top-level comment, drawn as "name: content" with only
                    // the name coloured.
                    if (replyList.getParentid()==0){
                        int nameLength = replyList.getAddusername().length();
                        SpannableStringBuilder spannableStringBuilder = SpanFactory.getInstance().createBuilder(replyList.getAddusername()+ ": ");

                        spannableStringBuilder.append(replyList.getContent());

                        ForegroundColorSpan foregroundcolorspan = SpanFactory.getInstance().createNameSpan();

                        // Colours characters 0 up to nameLength, which is the name without the ":
                        // ".
                        spannableStringBuilder.setSpan(foregroundcolorspan, 0, nameLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        textView.setText(spannableStringBuilder);
                    }else {


                        String username = replyList.getAddusername();

                        String parentusername = replyList.getParentusername();


                        int nameLength = username.length();
                        int parentLength = parentusername.length();



                        // A reply to someone is drawn as the user's name, a two-character word,
                        // then "parent: content".
                        SpannableStringBuilder spannableStringBuilder = SpanFactory.getInstance().createBuilder(username+"回复" + parentusername + ": ");

                        spannableStringBuilder.append(replyList.getContent());

                        ForegroundColorSpan foregroundcolorspan = SpanFactory.getInstance().createNameSpan();
                        ForegroundColorSpan secondForeground = SpanFactory.getInstance().createNameSpan();

                        spannableStringBuilder.setSpan(foregroundcolorspan, 0, nameLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The parent name starts after the user's name plus the two-character
                        // word. For name "Ann" (3) and parent "Bo" (2), the spans cover 0..3 and
                        // 5..7.
                        spannableStringBuilder.setSpan(secondForeground, nameLength+2, nameLength + 2 + parentLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        textView.setText(spannableStringBuilder);
                    }




                }
            });

        }


        //评论点击事件
        itemFeedComment.setOnClickListener(v -> showCommentDialog(data));



    }

    // The reply long-click listener of bindDetail: deleteReply removes one's own reply
    abstract class ReplyLongClickListener implements NestFullListView.OnItemLongClickListener {
        /**
         * Gives the anonymous long-click listener in bindDetail a member method, which the
         * confirmation dialog's action calls with the captured bean and position.
         */
        abstract void deleteReply(FeedMsgDetail.DataBean bean, int position);
    }

    // Opens the tapped picture in the picture viewer, or the post's video in the player
    void openMedia(List<String> paths, int position) {
        Bundle bundle = new Bundle();
        // Only a single path containing ".mp4" goes to the video player. Any other list, including
        // pictures plus a video, opens the picture viewer at the tapped position.
        if (paths.size() == 1 && paths.get(0).contains(".mp4")) {
            bundle.putString("path", "http://media.campus.example/" + paths.get(0));
            openActivity(VideoPlayActivity.class, bundle);
        } else {
            ArrayList<Images> images = new ArrayList<>();
            for (String path : paths) {
                // Each entry holds the full media URL and the raw path.
                images.add(new Images("http://media.campus.example/" + path, path, 0, 0, 0, 0));
            }
            bundle.putSerializable("data", images);
            bundle.putInt("position", position);
            bundle.putInt(AppConstants.EXTRA_KEY, 0);
            openActivity(ImagesActivity.class, bundle);
        }
    }

    // Deletes the post; the server's answer closes the page (onDeleteResult) or shows its message
    void deleteFeed(FeedMsgDetail.DataBean bean) {
        presenter.deleteShow(bean.getShowid());
    }

    // Opens the comment input for a new top-level comment on the post
    void showCommentDialog(final FeedMsgDetail.DataBean bean) {
        // The dialog gets a placeholder naming the post's author as the one being answered. After
        // a successful send, the same object is filled with the user's own comment and added to
        // the list.
        final ReplyList reply = new ReplyList();
        reply.setAdduser(bean.getAdduser());
        reply.setAddusername(bean.getAddusername());
        ReplyDialog.show(1, this, null, itemFeedComment, reply, new ReplyDialog.ReplyListener() {
            @Override
            public void onReply(String content) {
                // Parent reply id 0, parent user 0 and an empty parent name mark a top-level
                // comment. This matches the parentid == 0 branch in the list adapter.
                presenter.reply(bean.getShowid(), content, 0, 0, "");
                // Set right after the request, for onReplyResult to run. A later dialog replaces
                // it, so only the newest prepared reply is applied.
                pendingReply = () -> {
                    if (replyResult == 0) {
                        reply.setAdduser(AccountManager.getInstance(FeedMsgDetailActivity.this).getUserId());
                        // The displayed name is the account's child name plus a fixed suffix, the
                        // same form toggleLike uses for likers.
                        reply.setAddusername(AccountManager.getInstance(FeedMsgDetailActivity.this).getChildName() + "家长");
                        reply.setContent(content);
                        reply.setReplyid(replyId);
                        bean.getReplylist().add(reply);
                        fistListView.notifyDataChanged();
                    }
                };
            }
        });
    }

    // Opens the comment input to answer someone else's reply
    void showReplyDialog(final FeedMsgDetail.DataBean bean, final NestFullListView listView, int position) {
        final ReplyList reply = bean.getReplylist().get(position);
        // The user's own replies open no dialog.
        if (reply.getAdduser() != AccountManager.getInstance(this).getUserId().intValue()) {
            ReplyDialog.show(2, this, null, listView, reply, new ReplyDialog.ReplyListener() {
                @Override
                public void onReply(String content) {
                    // Sends the answered reply's id, author id and author name as the parent
                    // fields.
                    presenter.reply(bean.getShowid(), content, reply.getReplyid(), reply.getAdduser(), reply.getAddusername());
                    pendingReply = () -> {
                        if (replyResult == 0) {
                            ReplyList newReply = new ReplyList();
                            newReply.setContent(content);
                            newReply.setParentuserid(reply.getAdduser());
                            newReply.setParentusername(reply.getAddusername());
                            newReply.setAdduser(AccountManager.getInstance(FeedMsgDetailActivity.this).getUserId());
                            newReply.setAddusername(AccountManager.getInstance(FeedMsgDetailActivity.this).getChildName() + "家长");
                            // A nonzero parentid makes the adapter draw this row in the "name
                            // replies to parent" form.
                            newReply.setParentid(reply.getReplyid());
                            newReply.setReplyid(replyId);
                            bean.getReplylist().add(newReply);
                            listView.notifyDataChanged();
                        }
                    };
                }
            });
        }
    }

    void confirmDelete(FeedMsgDetail.DataBean bean) {
        // The post is deleted only after the user confirms.
        DialogUtils.showDialog(this, "确定删除吗?", () -> deleteFeed(bean));
    }

    // Likes or unlikes the post and rebuilds the list of likers
    void toggleLike(FeedMsgDetail.DataBean bean) {
        // Edits the bean's like list and redraws the likers line before the server answers; each
        // branch sends its like or unlike request and swaps the icon together.
        SpannableStringBuilder likeBuilder = new SpannableStringBuilder();
        likeBuilder.append(" ");
        Integer userId = AccountManager.getInstance(this).getUserId();
        // one's own like may stand after later likers: bring it first, where the branches below look for it
        for (int i = 1; i < bean.getLikelist().size(); i++) {
            if (bean.getLikelist().get(i).getUserid() == userId) {
                bean.getLikelist().add(0, bean.getLikelist().remove(i));
            }
        }
        if (bean.getLikelist() != null && bean.getLikelist().size() != 0) {
            // Case 1: the user is the only liker. Unliking empties the list and hides the likers
            // line.
            if (bean.getLikelist().size() == 1
                    && bean.getLikelist().get(0).getUserid() == userId.intValue()) {
                bean.getLikelist().remove(0);
                itemFeedLikeContent.setVisibility(View.GONE);
                presenter.cancelLike(bean.getShowid(), userId.intValue());
                itemFeedLike.setImageResource(R.drawable.ic_icon_zan);
            } else if (0 < bean.getLikelist().size()) {
                // Case 2: the user's like is at index 0, moved there by the loop above, and others
                // remain. The like is removed and the line is rebuilt from the rest.
                if (userId.intValue() == bean.getLikelist().get(0).getUserid()) {
                    presenter.cancelLike(bean.getShowid(), userId.intValue());
                    itemFeedLike.setImageResource(R.drawable.ic_icon_zan);
                    bean.getLikelist().remove(0);
                    for (int i = 0; i < bean.getLikelist().size(); i++) {
                        likeBuilder.append(bean.getLikelist().get(i).getUsername());
                        if (i != bean.getLikelist().size() - 1) {
                            likeBuilder.append(",");
                        }
                    }
                    likeBuilder.setSpan(new ImageSpan(this, R.mipmap.icon_zan), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemFeedLikeContent.setText(likeBuilder);
                } else {
                    // Case 3: others liked but the user has not. The new like goes first, so
                    // likers [B] become " Me,B".
                    presenter.like(bean.getShowid());
                    itemFeedLike.setImageResource(R.drawable.ic_icon_dianzan_copy);
                    LikeList like = new LikeList();
                    like.setUserid(userId);
                    like.setUsername(AccountManager.getInstance(this).getChildName() + "家长");
                    bean.getLikelist().add(0, like);
                    for (int i = 0; i < bean.getLikelist().size(); i++) {
                        likeBuilder.append(bean.getLikelist().get(i).getUsername());
                        if (i != bean.getLikelist().size() - 1) {
                            likeBuilder.append(",");
                        }
                    }
                    likeBuilder.setSpan(new ImageSpan(this, R.mipmap.icon_zan), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemFeedLikeContent.setText(likeBuilder);
                }
            }
        } else {
            // Empty list: the first like makes the line visible, holding only the user's name
            // after the icon.
            itemFeedLikeContent.setVisibility(View.VISIBLE);
            presenter.like(bean.getShowid());
            itemFeedLike.setImageResource(R.drawable.ic_icon_dianzan_copy);
            LikeList like = new LikeList();
            like.setUserid(userId);
            like.setUsername(AccountManager.getInstance(this).getChildName() + "家长");
            bean.getLikelist().add(0, like);
            likeBuilder.append(bean.getLikelist().get(0).getUsername());
            likeBuilder.setSpan(new ImageSpan(this, R.mipmap.icon_zan), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemFeedLikeContent.setText(likeBuilder);
        }
    }



    @Override
    public void onLikeResult(int result) {

        likeResult = result;
    }

    @Override
    public void onDeleteResult(int result, String message) {

        resultCode = result;
        resultMessage = message;
        // Result 0 means the post was deleted and the page closes; otherwise the server's message
        // is shown.
        if (resultCode == 0) {
            finish();
        } else {
            showToast(resultMessage);
        }
    }

    //回复
    @Override
    public void onReplyResult(int result, int replyId) {

        replyResult=result;
        this.replyId=replyId;
        // Applies the list change the last comment dialog prepared, now that replyResult and
        // replyId hold the server's answer. A dialog must have set pendingReply before this
        // arrives.
        pendingReply.run();

    }

    @Override
    public void onCancelLikeResult(int result) {

        cancelLikeResult=result;
    }

    @Override
    public void showError(String error) {
        showToast(error);

    }



    /*
    获取详情
    参数：showid */
    public void loadDetail(){

        // The body is {"showid": showId}; a JSONException from put is only logged.
        JSONObject object = new JSONObject();
        try {
            object.put("showid",showId);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkGo.<String>post("https://api.campus.example/campus/service/classshow/detail")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Only a body that AppUtils.isResultOk accepts is parsed and bound. Any
                        // other answer leaves the page as laid out.
                        if (AppUtils.isResultOk(response.body())){

                            FeedMsgDetail detail = new Gson().fromJson(response.body(), FeedMsgDetail.class);
                            bindDetail(detail);

                        }

                    }
                });

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_msg_detail);
        // Must follow setContentView so the @BindView fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);

        presenter= new FeedMsgDetailPresenter(this, ModelProvider.provide(this));


        // The post id must be read before loadDetail, which sends it.
        showId = getIntParam("id");

        initToolbar(mToolbar,"");
        mTextView.setText("详情");

        loadDetail();

    }
}

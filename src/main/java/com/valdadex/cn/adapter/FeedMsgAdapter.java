/*
 * Binds a feed notification row from a JSON string held in the message content. The row shows the
 * time, the user name and avatar, and either the comment text or, when the text is empty, a like
 * icon. It also shows a thumbnail of the first picture, or of the video together with a play
 * marker. Every field is read through JsonHelper and shown as received.
 */
package com.valdadex.cn.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.FeedMsg;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.utils.JsonHelper;

import java.util.List;

public class FeedMsgAdapter extends BaseQuickAdapter<FeedMsg, BaseViewHolder> {

    public FeedMsgAdapter(int layoutResId, List<FeedMsg> data) {
        super(layoutResId, data);

    }

    protected void bindFeedMsg(BaseViewHolder helper, FeedMsg item) {
        String json = item.getContent();
        // All row fields come from this JSON rather than from FeedMsg getters, and addtime is
        // shown without reformatting.
        JsonHelper contentParser = JsonHelper.parse(json);
        String addtime = contentParser.getString("addtime");
        String content = contentParser.getString("content");
        String headpic = contentParser.getString("headpic");
        String username = contentParser.getString("username");
        String attachjson = contentParser.getString("attachjson");
        helper.setText(R.id.item_time, addtime)
                .setText(R.id.item_name, username);


        TextView tvContent = helper.getView(R.id.item_content);
        ImageView ivZan = helper.getView(R.id.iv_zan);
        // A message without text is treated as a like and shows the like icon; the two views are
        // always switched together, so exactly one is visible.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            ivZan.setVisibility(View.GONE);
        } else {
            ivZan.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.drawable.ic_img_touxiang);
        GlideImageView headImage = helper.getView(R.id.item_head);
        // The head picture name is added to the image host's base path; a missing name shows the
        // default avatar, which is also the placeholder while loading.
        if (!TextUtils.isEmpty(headpic)) {
            Glide.with(mContext).load("http://cdn.school-app.example/" + headpic)
                    .apply(options)
                    .into(headImage);
        } else {
            headImage.setImageResource(R.drawable.ic_img_touxiang);
        }

        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivVideo = helper.getView(R.id.iv_video);
        // a reused row may still show the picture or video of the message it showed before
        ivPic.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);
        // Attachment JSON that is null, empty or the literal text "null" leaves both views hidden.
        if (attachjson != null && attachjson.length() > 0 && !attachjson.equals("null")) {
            JsonHelper attachParser = JsonHelper.parse(attachjson);
            String pic = attachParser.getString("pic");
            if (!TextUtils.isEmpty(pic)) {
                // Only the first of the comma-separated pictures is shown.
                String[] pics = pic.split(",");
                ivPic.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://cdn.school-app.example/" + pics[0]).into(ivPic);
            }
            String video = attachParser.getString("video");
            // A video is loaded into the same picture view and the video marker is shown over it;
            // since both loads target ivPic, the video replaces any picture.
            if (!TextUtils.isEmpty(video)) {
                ivPic.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://cdn.school-app.example/" + video).into(ivPic);
            }
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, FeedMsg item) {
        bindFeedMsg(helper, item);

    }
}

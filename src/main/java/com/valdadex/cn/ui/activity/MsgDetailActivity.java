/*
 * Shows one message with its title, user name, time, text and attached pictures or video, all read
 * from the launching extras, then tells the server it was read and marks the local copy as read.
 * onCreate binds the views, and initViews reads the extras, fills the text views, builds the image
 * grid and sends the read request. saveLocalMsg runs last because it builds the stored record from
 * the fields initViews filled. A tap on the grid opens the video player for a single .mp4, or
 * hands the whole picture list to ImagesActivity.
 */
package com.valdadex.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.ImageGridAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.MsgLitepal;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.gen.MsgLitepalDao;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.widget.ScrollGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailActivity extends BaseActivity implements ImageGridAdapter.OnItemClickListener {
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.item_feed_grid)
    ScrollGridView itemFeedGrid;

    /**
     * Rebuilt on every grid tap: it is cleared, then gets one entry per path, so repeated taps do
     * not pile up entries.
     */
    private List<Images> images = new ArrayList<Images>();//所有需要加载的图片的数据源

    private int msgId,noticeId,msgType,userId;
    private String title,content,addTime,userName,attachJson;
    private MsgLitepalDao msgDao;
    /**
     * Writes the message back with its read flag set to true and the logged-in user's id, through
     * update rather than insert. It then posts a Tip with value 3 on the default EventBus for any
     * subscriber.
     */
    private void saveLocalMsg() {
        Login.DataBean user = AccountManager.getInstance(this).getLogin().getData();
        msgDao = AccountManager.getInstance(this).getDaoSession().getMsgLitepalDao();

        MsgLitepal msgLitepal = new MsgLitepal(msgId, noticeId, msgType, content, addTime, true, title, userName, attachJson, user.getUserid());
        msgDao.update(msgLitepal);
        Tip tip = new Tip();
        tip.setTip(3);
        EventBus.getDefault().post(tip);
    }

    private void initViews() {
        msgId = this.getIntParam("id");
        noticeId = this.getIntParam("noticeid");
        msgType = this.getIntParam("type");
        title = this.getStringParam("title");
        content = this.getStringParam("content");
        addTime = this.getStringParam("addtime");
        userName = this.getStringParam("username");
        attachJson = this.getStringParam("attachjson");
        userId = this.getIntParam("userid");
        initToolbar(mToolbar, "");
        mTextView.setText("消息详情");
        tvTitle.setText(title);
        tvTime.setText(addTime);
        tvContent.setText(content);
        tvName.setText(userName);

        initImageGrid();
        markAsRead();
    }

    /**
     * Sends the notice id with the student's garten and class ids and the account token, and
     * ignores the reply. If building the JSON throws, the trace is printed and no request is sent,
     * because the post sits inside the same try.
     */
    private void markAsRead() {
        JSONObject params = new JSONObject();
        try {
            params.put("noticeid", noticeId);
            params.put("gartenid",getAccountManager().getLogin().getData().getStudent().getGartenid());
            params.put("classid",getAccountManager().getLogin().getData().getStudent().getClassid());
            OkGo.<String>post("https://api.campus.example/app/service/notice/readed")
                    .tag(this)
                    .upJson(params)
                    .headers(AppConstants.TOKEN_HEADER,getAccountManager().getToken())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            return;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void initImageGrid() {
        // A null, empty or literal "null" attachment leaves the grid with no adapter at all.
        if (attachJson == null || attachJson.length() <= 0 || attachJson.equals("null")) {
            return;
        }
        List<String> paths=new ArrayList<>();
        // The "pic" value is a comma-separated list and each piece is trimmed, so "a.jpg, b.jpg"
        // gives the two paths a.jpg and b.jpg.
        JsonHelper jsonHelper=JsonHelper.parse(attachJson);
        String path=jsonHelper.getString("pic");
        if(!TextUtils.isEmpty(path)){
            String[] pictures=path.split(",");
            for(int i=0;i<pictures.length;i++){
                paths.add(pictures[i].trim());
            }
            // Counts of 1, 2 and 4 use two columns, so four pictures form a 2 by 2 block. Every
            // other count uses three, so five pictures lay out as 3 then 2.
            if(paths.size()==1||paths.size()==2||paths.size()==4)
            {
                itemFeedGrid.setNumColumns(2);
            }else {
                itemFeedGrid.setNumColumns(3);
            }
        }
        // Reached even when "pic" is empty, giving an adapter over an empty list with the column
        // count left unchanged.
        ImageGridAdapter imageGridAdapter=new ImageGridAdapter(this,paths);
        itemFeedGrid.setAdapter(imageGridAdapter);
        imageGridAdapter.setListener(this);
    }


    @Override
    public void onItemClick(List<String> paths, int position, View view) {
        // Only a single path containing ".mp4" is treated as video, and its full media URL goes to
        // VideoPlayActivity; a .mp4 among several paths goes down the image branch.
        if(paths.size()==1 && paths.get(0).contains(".mp4")){
            Bundle b=new Bundle();
            b.putString("path","http://media.campus.example/"+paths.get(0));
            openActivity(VideoPlayActivity.class, b);
        }else{
            images.clear();
            for (int i=0;i<paths.size();i++) {
                String path=paths.get(i);
                int[] location = new int[2];
                // view is the tapped cell, so every entry gets that same window position and size,
                // not its own cell's.
                view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                int viewX = location[0];
                int viewY = location[1];
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();

                // Each path becomes a full media URL with a fixed image-processing query appended.
                Images imageInfo = new Images("http://media.campus.example/"+path+"?imageMogr2/auto-orient/thumbnail/!800x800r/format/webp/interlace/1/blur/1x0/quality/75|imageslim",viewWidth,viewHeight,viewX, viewY);
                images.add(imageInfo);
            }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) images);
                bundle.putInt("position", position);
                bundle.putInt("type", 2);
                bundle.putInt(AppConstants.EXTRA_KEY, 1);
                Intent intent = new Intent(this, ImagesActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Zero resources turn off the default transition animation for this switch.
                overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        initViews();
        saveLocalMsg();
    }
}

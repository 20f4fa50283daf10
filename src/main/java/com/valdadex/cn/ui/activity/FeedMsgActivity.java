/*
 * Lists the logged-in user's stored feed messages from the local database, newest first by id, and
 * marks them all read in one transaction as soon as they are loaded. Tapping an item parses its
 * JSON content for showid and opens the detail screen with it. The clear action asks for
 * confirmation and is answered through FeedMsgCallbackListener, which leads to clearMessages. msgs
 * is both the adapter's data and the list that clear deletes, so they must remain the same object.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.FeedMsgAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.FeedMsg;
import com.valdadex.cn.gen.FeedMsgDao;
import com.valdadex.cn.ui.mvp.ui.feedmsgdetail.FeedMsgDetailActivity;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.utils.JsonHelper;

import java.util.List;

/**
 * The class feed messages pushed to this parent (likes and replies of others), marked read when shown.
 */
public class FeedMsgActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    private FeedMsgAdapter adapter;
    private FeedMsgDao feedMsgDao;
    private List<FeedMsg> msgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_msg);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "");
        mTextView.setText(R.string.msg);
        feedMsgDao = getAccountManager().getDaoSession().getFeedMsgDao();
        // The filter on the current user id keeps out messages stored for other accounts on the
        // same device.
        msgs = feedMsgDao.queryBuilder().where(FeedMsgDao.Properties.UserId.eq(getAccountManager().getUserId()))
                .orderDesc(FeedMsgDao.Properties.Id).build().list();
        for (FeedMsg msg : msgs) {
            msg.setIsRead(true);
        }
        // The read flags are written back in one transaction before the list is shown, so leaving
        // the screen keeps them marked as read.
        feedMsgDao.updateInTx(msgs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedMsgAdapter(R.layout.item_feed_msg, msgs);
        adapter.setEmptyView(AppUtils.createMsgEmptyView(this, mRecyclerView));
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Each message's content must be JSON holding an integer showid, which is the only value
        // passed to the detail screen.
        bundle.putInt("id", JsonHelper.parse(msgs.get(position).getContent()).getInt("showid"));
        openActivity(FeedMsgDetailActivity.class, bundle);
    }

    @OnClick(R.id.tv_clear)
    public void onClear() {
        DialogUtils.showDialog(this, "确定清空消息吗?", FeedMsgCallbackListener.create(this));
    }

    void clearMessages() {
        // Deletes the rows from the database, then empties the same list the adapter shows, so
        // after the refresh the adapter's empty view appears.
        feedMsgDao.deleteInTx(msgs);
        msgs.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity; set
        // afterwards, it would not reach the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}

/*
 * Lists the current user's stored notices ten at a time, highest Id first, reading only from the
 * local database. initView loads all of the user's rows once to learn whether any exist and how
 * many there are. loadMessages then shows the first page, and load-more requests append further
 * pages by offset. Tapping a notice marks it read both in the database and on screen, then opens
 * its detail with the notice fields in a bundle.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.adapter.MsgAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.MsgLitepal;
import com.valdadex.cn.gen.MsgLitepalDao;
import com.valdadex.cn.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    private MsgAdapter adapter;
    private List<MsgLitepal> msgList = new ArrayList<>();
    /**
     * Row offset of the last page loaded; it grows by 10 for each extra page.
     */
    private int offset = 0;
    private Login.DataBean user;
    private MsgLitepalDao msgDao;
    /**
     * The user's full row list, used only for its size as the stopping bound for load more.
     */
    private List<MsgLitepal> allMsgs;

    /**
     * init
     */
    private void initView() {
        mTextView.setText(R.string.msg);
        initToolbar(mToolbar, "");
        msgDao = AccountManager.getInstance(this).getDaoSession().getMsgLitepalDao();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        adapter = new MsgAdapter(R.layout.item_msg,msgList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Needs user to be set already, which onCreate does before calling initView.
        allMsgs = msgDao.queryBuilder().
                where(MsgLitepalDao.Properties.UserId.eq(user.getUserid())).build().list();
        loadMessages();
    }

    /**
     * 加载通知
     */
    private void loadMessages(){
        // The load-more listener is registered only when rows exist. An empty result gets the
        // empty view instead.
        if(allMsgs.size()>0) {
            List<MsgLitepal> msgs = msgDao.queryBuilder().
                    where(MsgLitepalDao.Properties.UserId.eq(user.getUserid())).
                    orderDesc(MsgLitepalDao.Properties.Id).offset(offset).limit(10).build().list();
            msgList.addAll(msgs);
            adapter.notifyDataSetChanged();
            adapter.setOnLoadMoreListener(this, mRecyclerView);
        }else {
            adapter.setEmptyView(AppUtils.createMsgEmptyView(this,mRecyclerView));
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK so the activity that started this screen receives that result.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycleview);
        ButterKnife.bind(this);
        user = AccountManager.getInstance(this).getLogin().getData();
        initView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageView imageView = (ImageView) this.adapter.getViewByPosition(mRecyclerView, position, R.id.imageView);
        MsgLitepal item = (MsgLitepal) this.adapter.getItem(position);
        // Builds a copy with the read flag set and the same id, so update rewrites that row as
        // read.
        MsgLitepal msgLitepal = new MsgLitepal(item.getId(), item.getNoticeid(), item.getNoticetype(), item.getContent(),
                item.getAddtime(), true, item.getTitle(), item.getUsername(), item.getAttachjson(), item.getUserid());
        msgDao.update(msgLitepal);
        // Hides the tapped row's unread marker at once.
        imageView.setVisibility(View.INVISIBLE);
        item.setIsread(true);
        this.adapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        bundle.putInt("id", (int) item.getId());
        bundle.putInt("noticeid", (int) item.getNoticeid());
        bundle.putInt("type", item.getNoticetype());
        bundle.putString("title", item.getTitle());
        bundle.putString("content", item.getContent());
        bundle.putString("addtime", item.getAddtime());
        bundle.putString("username", item.getUsername());
        bundle.putString("attachjson", item.getAttachjson());
        bundle.putInt("userid", item.getUserid());
        // Types 1, 2 and 3 all open MsgDetailActivity; other types are only marked read.
        if (item.getNoticetype() == 1) {
            openActivity(MsgDetailActivity.class, bundle);
        } else if (item.getNoticetype() == 2) {
            openActivity(MsgDetailActivity.class, bundle);
        } else if (item.getNoticetype() == 3) {
            openActivity(MsgDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages until the shown list is as long as the full list. With 23 rows, pages end at 10,
        // 20 and 23, and the next request ends loading.
        if (msgList.size() < allMsgs.size()) {
            offset += 10;
            List<MsgLitepal> msgs = msgDao.queryBuilder().
                    where(MsgLitepalDao.Properties.UserId.eq(user.getUserid())).
                    orderDesc(MsgLitepalDao.Properties.Id).offset(offset).limit(10).build().list();
            msgList.addAll(msgs);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }
    }
}

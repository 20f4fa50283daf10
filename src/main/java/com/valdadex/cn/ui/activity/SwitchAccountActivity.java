/*
 * Shows the saved accounts as a vertical list and, when the user taps a student other than the
 * logged-in one, logs in again as that student. The list comes from AccountManager's login list. A
 * tap reuses the stored mobile and password, clears the push alias and tags, and hands the chosen
 * student id to LoginPresenter. When the presenter reports success through navigateToMain, the
 * open activities are finished and MainActivity is opened.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.SwitchAccountAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.ui.mvp.ui.login.LoginContract;
import com.valdadex.cn.ui.mvp.ui.login.LoginPresenter;
import com.valdadex.cn.utils.AppManager;
import com.valdadex.cn.utils.SpUtils;

import java.util.List;

public class SwitchAccountActivity extends BaseActivity
      implements BaseQuickAdapter.OnItemClickListener, LoginContract.LoginContractView {

    private SwitchAccountAdapter adapter;
    private LoginPresenter loginPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    private void initView() {
        // The presenter calls back into this activity through LoginContractView, so it must exist
        // before any item can be clicked.
        loginPresenter = new LoginPresenter(this, ModelProvider.provide(getApplicationContext()));

        mTextView.setText("\u9009\u62e9\u8981\u767b\u5f55\u7684\u8d26\u53f7");
        initToolbar(mToolbar, "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shows loginList.getData(), so row positions are indexes into that list.
        LoginList loginList = AccountManager.getInstance(this).getLoginList();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SwitchAccountAdapter(R.layout.item_switch_account, loginList.getData());
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycleview);
        // Binding must come before initView, which reads the bound toolbar, text view and recycler
        // view.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LoginList.DataBean dataBean = (LoginList.DataBean) this.adapter.getItem(position);
        //点击当前账号，不做处理
        if (dataBean.getStudentid() != AccountManager.getInstance(this).getLogin().getData().getStudentid()) {
            // Both credentials fall back to an empty string when nothing is stored. The same
            // mobile and password are sent for every account; only the student id changes.
            String tel = SpUtils.getInstance(this).getString(AppConstants.KEY_MOBILE, "");
            String pwd = SpUtils.getInstance(this).getString(AppConstants.KEY_PASSWORD, "");
            // The current push alias and tags are removed before the new login. The 1 and 2 are
            // the sequence numbers JPush passes back with each result.
            JPushInterface.deleteAlias(this, 1);
            JPushInterface.cleanTags(this, 2);
            // The student id becomes a string by concatenation, e.g. 1024 becomes "1024".
            loginPresenter.login(tel, pwd, dataBean.getStudentid() + "");
        }
    }

    @Override
    public void showStudentSelector(final List<LoginList.DataBean> dataBeen, final String[] studentidNames) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void navigateToMain() {
        // finishAllActivity runs before openActivity, so the MainActivity opened here is not among
        // the activities it closes.
        AppManager.getInstance().finishAllActivity();
        openActivity(MainActivity.class);
    }
}

/*
 * Shows the logged-in student's growth records as a paged list. initView binds the views, builds
 * the presenter and adapter, loads page 1 and registers a broadcast receiver. The presenter
 * answers through showGrowList or showError. Scrolling to the end asks for the next page until the
 * adapter holds totalCount items. A result from BuildGrowActivity, or the upload broadcast, resets
 * page to 1, empties the shared grows list and reloads. The receiver is unregistered in
 * onDestroyView.
 */
package com.valdadex.cn.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.GrowAdapter;
import com.valdadex.cn.base.BaseFragment;
import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.ui.mvp.ui.grow.BuildGrowActivity;
import com.valdadex.cn.ui.mvp.ui.grow.GrowContract;
import com.valdadex.cn.ui.mvp.ui.grow.GrowDetailsActivity;
import com.valdadex.cn.ui.mvp.ui.grow.GrowPresenterImpl;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成长模块入口
 */
public class GrowFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter
        .RequestLoadMoreListener,GrowContract.GrowView {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private GrowAdapter adapter;
    /**
     * The adapter is built on this same list object, so clear() here empties what the adapter
     * shows, and addData appends to it.
     */
    private List<Grow.DataBean> grows=new ArrayList<>();

    /**
     * page starts at 1 and grows by one per load-more request. totalCount comes from the server's
     * reported count and decides when paging stops.
     */
    private int page=1;
    private int pageSize=20;
    private int totalCount;

    private RefreshReceiver refreshReceiver;
    private GrowContract.GrowPresenter presenter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grow, container, false);
        ButterKnife.bind(this, view);
        textView.setText("成长足迹");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        toolbar.setTitle("");
        toolbar.setOnMenuItemClickListener(this);
        initList();
        registerRefreshReceiver();
        return view;
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化右上角菜单
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before each inflate, so preparing it again does not add the
        // new-build item a second time.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_new_build, menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item opens BuildGrowActivity with request code 666, which onActivityResult
        // checks. Returning false reports the click as not handled.
        openActivityForResult(BuildGrowActivity.class, 666);
        return false;
    }

    /**
     * 注册刷新广播
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_GROW_UPLOADED);
        // The receiver is registered on the activity, so onDestroyView must unregister it from
        // that same activity.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * 初始化列表数据
     */
    private void initList() {
        // The presenter has to exist before loadGrows runs at the end of initList, because
        // loadGrows calls it straight away.
        presenter=new GrowPresenterImpl(ModelProvider.provide(getActivity()),this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        recycleView.setLayoutManager(manager);
        adapter = new GrowAdapter(R.layout.item_grow, grows);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Passing recycleView lets the adapter call onLoadMoreRequested when the list scrolls to
        // its end.
        adapter.setOnLoadMoreListener(this, recycleView);
        adapter.setOnItemChildClickListener(this);
        loadGrows();
    }

    private void loadGrows() {
        presenter.requestGrowList(AccountManager.getInstance(getActivity()).getLogin().getData().getStudent()
                .getStudentid(),page,pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the build screen reloads the list; a cancel leaves the
        // loaded pages in place.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            //刷新成长足迹界面
            page = 1;
            grows.clear();
            adapter.notifyDataSetChanged();
            loadGrows();
        }
    }

    @Override
    public void showGrowList(List<Grow.DataBean> grows,int count) {
        // A positive count stores the total and appends the page. A count of zero or less shows
        // the empty view and stops only this request; it does not clear rows already shown.
        if (count>0){
            totalCount=count;
            adapter.addData(grows);
            adapter.loadMoreComplete();
        }else {
            adapter.setEmptyView(AppUtils.createGrowEmptyView(getActivity(),recycleView));
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    /**
     * 最新的成长
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reset follows the same steps as onActivityResult and also restores pageSize to
            // 20. It then posts a Tip with value 1 on the default EventBus for any subscriber.
            showError("上传好了");
            page=1;
            pageSize=20;
            grows.clear();
            adapter.notifyDataSetChanged();
            loadGrows();
            Tip tip = new Tip();
            tip.setTip(1);
            EventBus.getDefault().post(tip);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Grow.DataBean grow = (Grow.DataBean) adapter.getData().get(position);
        JsonHelper dataJson = JsonHelper.parse(grow.getAttachjson());
        String src_pic = dataJson.getString("pic");
        String src_video = dataJson.getString("video");

        // A pic value must be longer than 7 characters to open the picture detail (type 1). A
        // video value must be longer than 6 characters to open the video detail (type 2), with the
        // video path added to the bundle. If both pass, both screens are opened, picture first.
        if (src_pic != null && src_pic.length() > 7) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putSerializable(AppConstants.EXTRA_KEY, grow);
            openActivity(GrowDetailsActivity.class, bundle);
        }
        if (src_video != null && src_video.length() > 6) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable(AppConstants.EXTRA_KEY, grow);
            bundle.putString("path", "http://media.example/" + src_video);
            openActivity(GrowDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row acts like a tap on one of its child views, so both lead to the same
        // detail screens.
        onItemChildClick(adapter, view, position);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with totalCount 45 and pageSize 20: after page 1 the adapter holds 20, which is
        // below 45, so page 2 is requested. At 40 page 3 is requested. At 45 the condition fails,
        // and loadMoreEnd(false) ends paging while still showing the end footer.
        if (adapter.getData().size()<totalCount){
            page++;
            presenter.requestGrowList(AccountManager.getInstance(getActivity()).getLogin().getData().getStudent()
                    .getStudentid(),page,pageSize);
        }else {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that is destroyed before registerRefreshReceiver has run.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }
}

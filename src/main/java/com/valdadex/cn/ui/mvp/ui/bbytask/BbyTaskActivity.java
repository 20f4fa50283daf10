/*
 * Shows a paged list of tasks for the logged-in student's class and opens one task's details on
 * tap. onCreate binds the views, then initViews builds the presenter and the adapter around the
 * shared tasks list and requests page 1. Results come back through showTasks, which appends rows
 * and records the server total. onLoadMoreRequested compares the rows held with that total to
 * decide whether to ask for the next page. A Tip event with value 5, which the details screen
 * posts after a task is completed, clears the list and reloads from page 1.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.BbyTaskAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.TaskList;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BbyTaskActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BbyTaskContract.View2 {

    /**
     * Backing list handed to the adapter; loadTasks clears it in place rather than replacing it,
     * so the adapter keeps pointing at the same list.
     */
    private List<TaskList.DataBean> tasks = new ArrayList<>();
    private BbyTaskAdapter adapter;
    /**
     * Next page to request; starts at 1 and only grows through onLoadMoreRequested.
     */
    private int page = 1;
    private int pageSize = 20;
    private BbyTaskContract.Presenter presenter;
    private String classId = "";
    /**
     * Total row count from the latest non-empty response. It stays zero until then, so a load-more
     * request before any data ends at once.
     */
    private int total;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Empties the list the adapter was built with, then asks for the first page again.
     */
    private void loadTasks(String classId) {
        tasks.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        presenter.loadTasks(page, pageSize, classId, getAccountManager().getLogin().getData().getStudent().getStudentid());
    }


    private void initViews() {
        // The class id is turned into a string once here and reused by every reload and page
        // request.
        classId = getAccountManager().getLogin().getData().getStudent().getClassid() + "";
        // The presenter must exist before loadTasks below, which calls it.
        presenter = new BbyTaskListPresenter(this, ModelProvider.provide(getApplicationContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        adapter = new BbyTaskAdapter(R.layout.item_bby_task, tasks);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycleView);
        // Runs after the adapter is attached because loadTasks notifies it.
        loadTasks(classId);
    }


    @Override
    public void showTasks(List<TaskList.DataBean> data, int total) {
        // A zero total appends nothing and shows the empty view; the loading indicator is hidden
        // on both paths.
        if (total > 0) {
            adapter.addData(data);
            adapter.loadMoreComplete();
            this.total = total;
        } else {
            adapter.setEmptyView(AppUtils.createZhuantiEmptyView(this, recycleView));
        }
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_recycle);
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("专题共育");
        showLoading();
        initViews();
        // Registered here and unregistered in onDestroy, so onEvent fires only while the screen
        // exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tip tip) {
        // Only tip value 5 triggers a reload; other values are ignored.
        if (tip.getTip() == 5) {
            Log.e("cx", "列表更新了");
            loadTasks(classId);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is passed whole, serialized under EXTRA_KEY, which the details screen
        // reads back in initData.
        TaskList.DataBean bean = (TaskList.DataBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.EXTRA_KEY, bean);
        openActivity(BbyTaskDetailsActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with total 45 and pageSize 20: after 20 and after 40 rows, pages 2 and 3 are
        // requested; at 45 rows the size is no longer below the total and load-more ends.
        if (adapter.getData().size() < total) {
            page++;
            presenter.loadTasks(page, pageSize, classId, getAccountManager().getLogin().getData().getStudent().getStudentid());
        } else {
            adapter.loadMoreEnd(false);
        }
    }
}

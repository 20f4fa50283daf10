/*
 * Inflates a layout holding a RecyclerView, binds that view through ButterKnife, and runs
 * setupViews before handing the root view back to BaseFragment.
 */
package com.valdadex.cn.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GrowDetailsFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private List<String> items = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.recycleview, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
    }

    @Override
    protected void initData() {

    }
}

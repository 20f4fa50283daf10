/*
 * onCreate inflates the layout, binds the toolbar and its TextView, and hands the toolbar to
 * BaseActivity.initToolbar with an empty title. It then writes a fixed label into the TextView
 * instead.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;

/**
 * A screen with only a toolbar and its title.
 */
public class WeixinActivity extends BaseActivity {
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin);
        // Binding has to follow setContentView so that both views exist.
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("微信");
    }
}

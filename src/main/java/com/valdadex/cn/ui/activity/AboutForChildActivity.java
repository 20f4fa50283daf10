/*
 * Shows the about screen: views are bound with ButterKnife, the toolbar title is left empty, the
 * heading goes into the layout's own text view, and the version name is shown with a "V " prefix.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.utils.AppUtils;

/**
 * About page: the app's name and version.
 */
public class AboutForChildActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_for_child);
        // Binding must follow setContentView, because the views are looked up in the layout
        // inflated there.
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("关于我们");
        tvVersion.setText("V " + AppUtils.getVersionName());
    }
}

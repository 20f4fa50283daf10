/*
 * The "more" tab: it sets the title text and turns four rows into shortcuts to other screens. The
 * rows go to attendance records, the phone book, SettingActivity and SettingPwdActivity. The
 * generated binding wires all four rows to onViewClicked, and it sends every click through
 * ButterKnife's debouncing listener.
 */
package com.valdadex.cn.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseFragment;
import com.valdadex.cn.ui.activity.PhoneBookActivity;
import com.valdadex.cn.ui.activity.SettingActivity;
import com.valdadex.cn.ui.activity.SettingPwdActivity;
import com.valdadex.cn.ui.mvp.ui.attendace.AttendanceRecordActivity;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.image_4)
    ImageView image4;
    @BindView(R.id.image_5)
    ImageView image5;
    @BindView(R.id.image_6)
    ImageView image6;
    @BindView(R.id.image_7)
    ImageView image7;
    @BindView(R.id.rlayout_about)
    RelativeLayout rlayoutAbout;
    @BindView(R.id.rlayout_phone_book)
    RelativeLayout rlayoutPhoneBook;
    @BindView(R.id.rlayout_record)
    RelativeLayout rlayoutRecord;
    @BindView(R.id.rlayout_setting)
    RelativeLayout rlayoutSetting;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);
        // The toolbar is bound but never set up here, so only this text view carries the title.
        textView.setText("更多");
        return view;
    }

    @Override
    protected void initData() {

    }

    /**
     * Routing is by view id. The about row opens SettingActivity and the setting row opens
     * SettingPwdActivity, so changing either target means editing this mapping. Ids other than
     * these four fall through to default and do nothing.
     */
    @OnClick({R.id.rlayout_record, R.id.rlayout_phone_book, R.id.rlayout_setting, R.id.rlayout_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_about:
                openActivity(SettingActivity.class);
                break;
            case R.id.rlayout_record:
                openActivity(AttendanceRecordActivity.class);
                break;
            case R.id.rlayout_phone_book:
                openActivity(PhoneBookActivity.class);
                break;
            case R.id.rlayout_setting:
                openActivity(SettingPwdActivity.class);
                break;
            default:
                break;
        }
    }
}

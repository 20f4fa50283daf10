/*
 * Shows one growth record passed in the launching intent, either as text with a swipe hint or,
 * when the record has no text, straight away as its media. A type of 1 means photos, taken from
 * the record's attachment JSON and paged in a ViewPager whose title tracks the page. Any other
 * type means a video whose path arrives as a separate extra and opens in VideoPlayActivity. A left
 * fling on the text view does the same as the empty-text shortcut, and touches reach the gesture
 * detector that loadData creates.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.GrowDetailsAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.ui.activity.VideoPlayActivity;
import com.valdadex.cn.utils.JsonHelper;
import com.yanzhenjie.album.widget.photoview.FixViewPager;

import java.util.ArrayList;
import java.util.List;

public class GrowDetailsActivity extends BaseActivity {


    private GestureDetector gestureDetector;


    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rlayout_info)
    RelativeLayout rlayoutInfo;
    @BindView(R.id.viewpager)
    FixViewPager viewpager;
    @BindView(R.id.tv_type)
    TextView tv_type;

    private GrowDetailsAdapter adapter;

    private int type = 1;
    private String path = "";//视频路径

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_details);
        ButterKnife.bind(this);
        loadData();
    }


    //当前viewpager滑到第几页
    private int currentPosition;
    String attachJson;

    private void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Bundle.getInt returns 0 for a missing key, so an intent without "type" replaces the
            // default 1 with 0 and takes the video branch.
            type = bundle.getInt("type");
            gestureDetector = new GestureDetector(this, gestureListener);

            // Makes the text panel visible; showPhotos hides it again when the photos are shown.
            rlayoutInfo.setVisibility(View.VISIBLE);

            Grow.DataBean dataBean = (Grow.DataBean) bundle.getSerializable(AppConstants.EXTRA_KEY);

            tvContent.setText(dataBean.getContent());
            tvTitle.setText(dataBean.getPlaydate());
            if (type == 1) {
                attachJson = dataBean.getAttachjson();
                // An empty content string skips the text view and shows the photos at once;
                // otherwise the user swipes left to reach them.
                if (dataBean.getContent().equals(""))
                    showPhotos();
                tv_type.setText("向左滑动查看照片");
            } else {
                // The video path comes from its own extra, not from the record.
                path = bundle.getString("path");
                tv_type.setText("向左滑动播放视频");
                if (dataBean.getContent().equals(""))
                    openVideoPlayer();
            }

        }


    }

    //打开视频播放页面
    private void openVideoPlayer() {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        openActivity(VideoPlayActivity.class, bundle);
        // Finishing here means that leaving the player does not return to this screen.
        finish();
    }

    //显示照片列表
    private void showPhotos() {
        rlayoutInfo.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
        // Attachment strings of three characters or fewer are treated as empty: the pager is still
        // shown but gets no adapter.
        if (attachJson.length() > 3) {
            // The "pic" field holds a comma-separated list, and each item is trimmed, so "a.jpg,
            // b.jpg" gives ["a.jpg", "b.jpg"].
            String[] strings = JsonHelper.parse(attachJson).getString("pic").split(",");
            final List<String> pictures = new ArrayList<>();
            for (String s : strings) {
                pictures.add(s.trim());
                Log.e("cx", s);
            }
            // The title switches from the date to a page counter, "1/2" for two pictures, since
            // the pager opens on the first page.
            tvTitle.setText("1/" + pictures.size());
            adapter = new GrowDetailsAdapter(this, pictures);
            viewpager.setAdapter(adapter);
            viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    // The position is zero-based, so selecting position 1 of 2 shows "2/2".
                    currentPosition = position;
                    tvTitle.setText((position + 1) + "" + "/" + pictures.size());
                }
            });
        }
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e("cx", "velocityX=" + velocityX);
            // A fling counts as leftward once the finger travels more than 50 pixels to the left,
            // e.g. from x=300 to x=200 (difference 100); a rightward fling only logs.
            if (e1.getX() - e2.getX() > 50) {
                Log.e("cx", "左");
//向左滑动，查看功能
                if (type == 1)
                    showPhotos();
                else
                    openVideoPlayer();
            } else if (e2.getX() - e1.getX() > 50) {
                Log.e("cx", "右");

            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch on the activity goes to the detector, and its result decides whether the
        // event is consumed.
        return gestureDetector.onTouchEvent(ev);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }


}

/*
 * Lets the user pick a video from the device or record a new one, and returns the chosen file path
 * to the caller as the "video" extra. VideoLoadManager loads the device videos and delivers them
 * to onListLoaded, which puts a null entry in front of them as the record tile of a three-column
 * grid. Tapping that tile starts CameraActivity for a result, and the path it returns is passed on
 * the same way. Tapping any other tile returns that file unless it is too large.
 */
package com.valdadex.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.VideoGridAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.utils.ScreenUtils;
import com.valdadex.cn.video.VideoInfo;
import com.valdadex.cn.video.VideoListListener;
import com.valdadex.cn.video.VideoLoadManager;
import com.valdadex.cn.widget.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemVideoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, VideoListListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    /**
     * Backing list given to the adapter; onListLoaded empties it before new data is added.
     */
    private List<VideoInfo> videoList = new ArrayList<>();
    private VideoGridAdapter adapter;
    /**
     * Edge length in pixels of each grid cell, one third of the screen width; e.g. a screen 1080
     * pixels wide gives 360.
     */
    private int itemSize;
    /**
     * Request code used to start CameraActivity and checked again in onActivityResult.
     */
    private int REQUEST_CODE = 1000;
    private VideoLoadManager videoLoadManager;

    private void initView() {
        initToolbar(mToolbar, "");
        mTextView.setText("\u89c6\u9891");

        itemSize = ScreenUtils.getScreenWidth() / 3;

        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_padding));
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        adapter = new VideoGridAdapter(R.layout.item_video_grid, videoList, itemSize);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(this);
    }



    @Override
    public void onListLoaded(List<VideoInfo> list) {
        videoList.clear();
        // The null at index 0 is the record tile. onItemClick treats position 0 as that tile, so
        // every real video sits one position later.
        list.add(0, null);
        adapter.addData(list);
        adapter.loadMoreComplete();
    }


    /**
     * 相机录制完成后返回视频路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the request this activity started is handled. A cancelled
        // result or one without data leaves the picker open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                Intent intent = new Intent();
                Bundle bundle = data.getExtras();
                // CameraActivity's "path" extra is renamed to "video", so callers read the same
                // key whether the video was picked or recorded.
                String path = bundle.getString("path");
                intent.putExtra("video", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_video);
        ButterKnife.bind(this);

        videoLoadManager = new VideoLoadManager(this);
        videoLoadManager.startLoading(this, getSupportLoaderManager());
        initView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "video");
            // The "type" value "video" goes to CameraActivity together with REQUEST_CODE.
            openActivityForResult(CameraActivity.class, REQUEST_CODE, bundle);
        } else {
            String path = videoList.get(position).getFilePath();
            // File.length gives the size in bytes, and 0 when the file does not exist.
            double size = new File(path).length();
            // A file over this byte count only shows a toast and keeps the picker open.
            if (size > 1.6843062E7){
                Toast.makeText(getBaseContext(), R.string.toast_upload_big, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("video", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}

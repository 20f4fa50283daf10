/*
 * Collects a growth record and hands it to UpadateService. paths is the one list behind the grid:
 * media first and the "##" marker always last. Every check counts the marker, so size 1 means
 * nothing is picked, and the submitted list drops it. Tapping the last cell picks media; tapping a
 * cell's child view removes that entry; the video screen's result adds a video. Submitting starts
 * the service with the date text, content, paths and a video flag, then closes the screen.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.ImagesAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.service.UpadateService;
import com.valdadex.cn.ui.activity.SystemVideoActivity;
import com.valdadex.cn.utils.DensityUtils;
import com.valdadex.cn.widget.TimePickerView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * New growth record: a date, text and up to nine album pictures or one video. The last grid cell "##" adds media.
 * UpadateService uploads the record and broadcasts AppConstants.ACTION_GROW_UPLOADED once the server holds it.
 */
public class BuildGrowActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Counts pictures only; with the "##" marker, paths may reach MAX_PICTURES + 1 entries.
     */
    private static final int MAX_PICTURES = 9;
    /**
     * Request code matched in onActivityResult for the path returned by SystemVideoActivity.
     */
    private static final int REQUEST_VIDEO = 1001;

    private final List<String> paths = new ArrayList<>();
    private ImagesAdapter adapter;
    private TextView tvDate;
    private EditText etContent;
    /**
     * Path of the chosen video, or null; while set, onItemClick refuses more media, and submit
     * sends true as the "video" extra.
     */
    private String video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_grow);
        ((TextView) findViewById(R.id.textView)).setText("新建成长");
        initToolbar(findViewById(R.id.toolbar), "");
        tvDate = findViewById(R.id.tv_date);
        etContent = findViewById(R.id.et_content);
        // Shows today's date until the picker chooses another.
        OnDate(new Date());
        // The marker goes in first, so a picture passed in the EXTRA_KEY extra is inserted before
        // it at index 0.
        paths.add("##");
        String picture = getStringParam(AppConstants.EXTRA_KEY);
        if (picture != null) {
            paths.add(0, picture);
        }
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        // Cell side is the screen width less 56dp, split over the 4 columns; for example, 1080px
        // at density 3 gives (1080 - 168) / 4 = 228px.
        adapter = new ImagesAdapter(R.layout.item_pick_image, paths,
                (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 56)) / 4);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recycleView.setAdapter(adapter);
        tvDate.setOnClickListener(BuildGrowClickListener.create(this));
        findViewById(R.id.tv_submit).setOnClickListener(BuildGrowClickListener.create(this));
    }

    void onViewClicked(View view) {
        String content = etContent.getText().toString().trim();
        if (view.getId() == R.id.tv_date) {
            TimePickerView picker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            picker.setOnTimeSelectListener(BuildGrowTimeListener.create(this));
            picker.show();
        } else if (content.isEmpty() && paths.size() == 1) {
            showToast("请填写内容或添加照片、视频");
        } else {
            Intent intent = new Intent(this, UpadateService.class);
            intent.putExtra("playdate", tvDate.getText().toString());
            intent.putExtra("content", content);
            // subList leaves out the trailing "##"; it is copied because putStringArrayListExtra
            // needs an ArrayList, which the subList view is not.
            intent.putStringArrayListExtra("paths", new ArrayList<>(paths.subList(0, paths.size() - 1)));
            // Only a flag is sent; the video's path is already the first entry of paths.
            intent.putExtra("video", video != null);
            startService(intent);
            showToast("正在上传");
            // The screen closes at once and leaves the upload to the service.
            finish();
        }
    }

    /**
     * which is the dialog item index: 0 opens the album for pictures, anything else opens
     * SystemVideoActivity. onItemClick also calls this directly with a null dialog.
     */
    void onDialog(DialogInterface dialog, int which) {
        if (which == 0) {
            // Only the remaining room may be picked; size counts "##", so with 3 pictures (size 4)
            // the album allows 9 + 1 - 4 = 6 more.
            Album.image(this).multipleChoice().columnCount(3).camera(true).selectCount(MAX_PICTURES + 1 - paths.size())
                    .onResult(this::addPictures).start();
        } else {
            openActivityForResult(SystemVideoActivity.class, REQUEST_VIDEO);
        }
    }

    /**
     * Four-digit year, month and day joined by dashes; this text is sent as "playdate" on submit.
     */
    void OnDate(Date date) {
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    private void addPictures(ArrayList<AlbumFile> files) {
        for (AlbumFile file : files) {
            // Each path goes in at size - 1, just before "##", which keeps the marker last and the
            // picks in album order.
            paths.add(paths.size() - 1, file.getPath());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the last cell, the "##" marker, reacts; taps on media cells are ignored.
        if (position < paths.size() - 1) {
            return;
        }
        // size > 9 means nine pictures plus "##".
        if (video != null || paths.size() > MAX_PICTURES) {
            showToast("最多添加9张照片或一个视频");
        } else if (paths.size() > 1) {
            onDialog(null, 0);
        } else {
            new AlertDialog.Builder(this).setItems(new String[]{"照片", "视频"}, BuildGrowDialogListener.create(this)).show();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears video on any removal, so adding media is allowed again.
        paths.remove(position);
        video = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (not RESULT_OK) leaves the list unchanged.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            video = data.getStringExtra("video");
            // The video goes in front of "##". The video option is offered only while nothing is
            // picked, so the list then holds just the video and the marker.
            paths.add(0, video);
            adapter.notifyDataSetChanged();
        }
    }
}

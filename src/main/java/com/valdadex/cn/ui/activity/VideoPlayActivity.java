/*
 * onCreate inflates the layout, binds the CustomVideo, gives it a MediaController, sets its source
 * from the "path" extra through BaseActivity.getStringParam and starts playback at once. The two
 * overrides answer false to BaseActivity's title bar and toolbar checks.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.widget.CustomVideo;

/**
 * Plays the video at the "path" extra (an address or a file) full screen, with play controls.
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.video_player)
    CustomVideo videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // ButterKnife.bind must follow setContentView, because it looks up R.id.video_player in
        // the inflated layout; videoPlayer is null until then.
        ButterKnife.bind(this);
        videoPlayer.setMediaController(new MediaController(this));
        videoPlayer.setVideoPath(getStringParam("path"));
        // start may come before the source is prepared: VideoView remembers the request and plays
        // once the video is ready.
        videoPlayer.start();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }
}

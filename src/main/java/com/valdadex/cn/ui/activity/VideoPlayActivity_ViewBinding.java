/*
 * Binds VideoPlayActivity's CustomVideo player from its layout and fails if the id is missing or
 * the view is of another type. unbind sets the field back to null and rejects a second call.
 */
package com.valdadex.cn.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.cn.R;
import com.valdadex.cn.widget.CustomVideo;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  public VideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, 
        "field 'videoPlayer'", CustomVideo.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;

    this.target = null;
  }
}

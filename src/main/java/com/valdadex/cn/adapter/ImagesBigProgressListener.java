/*
 * Built only through create, so callers hold just the ProgressListener type. Each instance stays
 * tied to the one progress view it was made with, and the display itself is left to
 * ImagesBigAdapter.
 */
package com.valdadex.cn.adapter;

import com.bumptech.glide.load.engine.GlideException;
import com.valdadex.cn.glideimageview.progress.CircleProgressView;
import com.valdadex.cn.glideimageview.progress.ProgressListener;

/**
 * Sends load progress for one CircleProgressView to ImagesBigAdapter.showProgress, with the done
 * flag and any GlideException.
 */
final class ImagesBigProgressListener implements ProgressListener {
    private final CircleProgressView view;

    private ImagesBigProgressListener(CircleProgressView view) {
        this.view = view;
    }

    /**
     * Returns the interface type, so callers never depend on this class.
     */
    public static ProgressListener create(CircleProgressView view) {
        return new ImagesBigProgressListener(view);
    }

    @Override
    public void onLoaded(int progress, boolean done, GlideException exception) {
        ImagesBigAdapter.showProgress(this.view, progress, done, exception);
    }
}

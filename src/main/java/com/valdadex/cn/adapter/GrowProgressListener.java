/*
 * Built only through create, which keeps the constructor private and hands callers the
 * ProgressListener type; each instance stays bound to one progress view, and what the numbers do
 * is left to GrowDetailsAdapter.
 */
package com.valdadex.cn.adapter;

import com.bumptech.glide.load.engine.GlideException;
import com.valdadex.cn.glideimageview.progress.CircleProgressView;
import com.valdadex.cn.glideimageview.progress.ProgressListener;

/**
 * Sends load progress for one CircleProgressView to GrowDetailsAdapter.showProgress, with the done
 * flag and any GlideException.
 */
final class GrowProgressListener implements ProgressListener {
    private final CircleProgressView view;

    private GrowProgressListener(CircleProgressView view) {
        this.view = view;
    }

    /**
     * Returns the interface type, so callers never depend on this class.
     */
    public static ProgressListener create(CircleProgressView view) {
        return new GrowProgressListener(view);
    }

    @Override
    public void onLoaded(int progress, boolean done, GlideException exception) {
        GrowDetailsAdapter.showProgress(this.view, progress, done, exception);
    }
}

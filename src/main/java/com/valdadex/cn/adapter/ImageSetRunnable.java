/*
 * Pairs an ImageView with a Bitmap as a Runnable that sets the bitmap when run; VideoGridAdapter
 * builds one on a worker thread and runs it on the main thread.
 */
package com.valdadex.cn.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageSetRunnable implements Runnable {
    private final ImageView view;
    private final Bitmap bitmap;

    private ImageSetRunnable(ImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    public static Runnable create(ImageView view, Bitmap bitmap) {
        return new ImageSetRunnable(view, bitmap);
    }

    @Override
    public void run() {
        this.view.setImageBitmap(this.bitmap);
    }
}

/*
 * Stand-in for chrisbanes PhotoView's OnPhotoTapListener (no registry serves the library), written
 * for this project from its callers: hears a tap on the photo, with x and y as fractions (0 to 1)
 * of the shown picture's width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

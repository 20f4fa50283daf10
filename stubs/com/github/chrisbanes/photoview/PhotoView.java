/*
 * Stand-in for chrisbanes PhotoView (no registry serves the library), written for this project from
 * its callers: an ImageView that zooms, pans and reports photo taps. It hands that work on to the
 * PhotoViewAttacher shipped inside the yanzhenjie album library, the way its AttacherImageView is
 * meant to be used; the scale type given is kept by the attacher while the ImageView draws with a
 * matrix (so getScaleType() answers MATRIX).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.yanzhenjie.album.widget.photoview.AttacherImageView;
import com.yanzhenjie.album.widget.photoview.PhotoViewAttacher;

public class PhotoView extends AttacherImageView {

    private PhotoViewAttacher attacher;
    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        attacher = new PhotoViewAttacher(this);
        setAttacher(attacher);
        if (pendingScaleType != null) {
            attacher.setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    /**
     * MATRIX is how the ImageView draws (the attacher sets it and checks it); any other scale type
     * is the attacher's: it fits the picture that way and zooms from there.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else if (attacher == null) {
            // Set from the layout, before the attacher exists.
            super.setScaleType(scaleType);
            pendingScaleType = scaleType;
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener == null ? null : new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap(PhotoView.this, x, y);
            }

            // Taps outside the picture are dropped here. The library reports them through a
            // separate OnOutsidePhotoTapListener, which this stub does not offer.
            @Override
            public void onOutsidePhotoTap() {
            }
        });
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setScale(float scale) {
        attacher.setScale(scale);
    }

    public void setScale(float scale, boolean animate) {
        attacher.setScale(scale, animate);
    }

    public void setRotationBy(float rotationDegree) {
        attacher.setRotationBy(rotationDegree);
    }

    public void setRotationTo(float rotationDegree) {
        attacher.setRotationTo(rotationDegree);
    }

    /** Where the picture is drawn now, in view coordinates (null before it has a drawable). */
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }
}

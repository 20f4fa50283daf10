/*
 * Shows no screen of its own: onCreate names a new .mp4 file in the app's external movies folder
 * and hands a URI for it to the system video capture. onActivityResult returns that file's
 * absolute path only when the capture succeeded, then finishes either way.
 */
package com.valdadex.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.valdadex.cn.base.BaseActivity;
import com.yanzhenjie.album.util.AlbumUtils;

import java.io.File;

/**
 * Records a video through the device's camera (MediaStore.ACTION_VIDEO_CAPTURE into a file) and returns the file's
 * path under "path".
 */
public class CameraActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Naming the file by the current time in milliseconds gives every launch its own file.
        file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AlbumUtils.getUri(this, file));
        // Grants write access to the URI, so the capturing app can write the video into a file
        // that belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel no result is set, so the caller receives Android's default RESULT_CANCELED
        // with no data.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        }
        finish();
    }
}

/*
 * Uploads local files to Qiniu storage through one shared instance. uploadFiles reads each file's
 * pixel size, reports it and starts an upload under a fresh random key. Completions are gathered
 * in a per-call array and passed to the callback in path order. newKey builds the stored name.
 */
package com.valdadex.cn.upload;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * Uploads local pictures to Qiniu and reports the key each one was stored under.
 */
public class QiniuUploader {

    /**
     * What the uploader reports, on the main thread.
     */
    public interface UploadCallback {
        /** A file is stored under this key; keys come in the order of the paths, whatever order the uploads end in. */
        void onUploaded(String key);

        /** The pixel size of a picture about to be uploaded, 0 when it is not a picture. */
        void onPictureSize(int width, int height);
    }

    private static final String TAG = "QiniuUploader";
    private static QiniuUploader instance;

    private final Context context;

    private QiniuUploader(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized QiniuUploader getInstance(Context context) {
        if (instance == null) {
            instance = new QiniuUploader(context);
        }
        return instance;
    }

    /**
     * Uploads each file with the given upload token under a new key (a random name keeping the
     * file's extension). A failed upload shows a toast, and the keys of later paths are not reported.
     */
    public void uploadFiles(List<String> paths, Configuration config, String token, final UploadCallback callback) {
        UploadManager uploadManager = new UploadManager(config);
        // keys[i] is filled when path i finishes, and reported[0] counts keys already passed on;
        // both are arrays so the completion handler can change them.
        final String[] keys = new String[paths.size()];
        final int[] reported = {0};
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            String path = paths.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the size, no pixels. When the file is not a decodable
            // picture the bounds stay -1, which Math.max turns into 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Called for every path before its upload starts, so sizes arrive in path order.
            callback.onPictureSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));

            uploadManager.put(path, newKey(path), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        keys[index] = key;
                        // Passes on the run of finished keys from the cursor onward. For example,
                        // three paths finishing in the order 2, 0, 1: finishing 2 reports nothing,
                        // 0 reports key 0, then 1 reports keys 1 and 2.
                        while (reported[0] < keys.length && keys[reported[0]] != null) {
                            callback.onUploaded(keys[reported[0]++]);
                        }
                    } else {
                        // keys[index] stays null, so the cursor stops at this index for good.
                        Log.w(TAG, "upload failed: " + info);
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        }
    }

    private static String newKey(String path) {
        // Only the last path segment is searched, so a dot in a folder name is not taken as the
        // extension: "/a/b/photo.jpg" gives ".jpg", and a name without a dot gives none.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        // 32 hex characters, the UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "") + extension;
    }
}

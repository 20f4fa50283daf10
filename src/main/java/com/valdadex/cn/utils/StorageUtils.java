/*
 * Resolves and creates the app's storage directories. The root is external storage when it is
 * mounted, otherwise the internal files directory. Under the root, the app folder is "Babyun", and
 * getFilePath and getFileDir address <root>/Babyun/File/<path>.
 */
package com.valdadex.cn.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /**
     * Unlike getFilePath, this also creates the final <path> directory.
     */
    public static File getFileDir(Context context,String path){
        File file = new File(getFilePath(context,path));
        if(!file.exists()){
            file.mkdirs();
        }
        return file;

    }
    public static File ensureDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getAppDirPath(Context context) {
        return getStorageRoot(context) + "/Babyun";
    }

    public static String getStorageRoot(Context context) {
        File dir = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(context.getFilesDir().getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir != null ? dir.toString() : "";
    }

    public static String getFilePath(Context context,String path) {
        // Creates the app folder and its File subfolder on the way, but not the trailing path
        // segment.
        return ensureDir(getAppDir(context).getAbsolutePath() + "/File").getAbsolutePath() + "/"+path;
    }

    public static File getAppDir(Context context) {
        return ensureDir(getAppDirPath(context));

    }
}

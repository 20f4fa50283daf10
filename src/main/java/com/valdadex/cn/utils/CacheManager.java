/*
 * Measures and clears the app's on-disk storage. getCacheSize sums the recursive sizes from
 * getDirSize over the internal files directory, the internal cache directory and, on API 8 or
 * later, the external cache directory, then formats the byte total with formatSize. clearCache
 * walks the same three directories through deleteFilesOlderThan. The Context given to the
 * constructor is the only state the instance methods share.
 */
package com.valdadex.cn.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 缓存大小计算与清理
 */
public class CacheManager {
    private Context context;

    public CacheManager(Context context) {
        this.context = context;
    }

    /**
     * 删除指定目录下文件及目录
     */
    private int deleteFilesOlderThan(File dir, long cutoffTime) {
        int removedFilesCount = 0;
        if (dir == null || !dir.isDirectory()) {
            return removedFilesCount;
        }
        try {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    removedFilesCount = deleteFilesOlderThan(file, cutoffTime) + removedFilesCount;
                }
                if (file.lastModified() < cutoffTime) {
                    if (file.delete()) {
                        removedFilesCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return removedFilesCount;
    }

    /**
     * 计算目录大小
     */
    public static long getDirSize(File dir) {
        long size = 0;
        if (dir == null || !dir.isDirectory()) {
            return size;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                size += file.length();
            } else if (file.isDirectory()) {
                size += file.length();
                size += getDirSize(file);
            }
        }
        return size;
    }

    /*
     *获取到对应的缓存目录
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
        String strSize = null;
        if (size >= 1024 * 1024 * 1024) {//如果大小大于１Ｇ
            float fSize = size / (1024f * 1024f * 1024f);
            int integer = String.valueOf(fSize).indexOf(".");
            strSize = (fSize + "000").substring(0, integer + 3) + "GB";
        } else if (size >= 1024 * 1024) {
            float fSize = size / (1024f * 1024f);
            int integer = String.valueOf(fSize).indexOf(".");
            strSize = (fSize + "000").substring(0, integer + 3) + "MB";
        } else if (size >= 1024) {
            float fSize = size / 1024f;
            int integer = String.valueOf(fSize).indexOf(".");
            strSize = (fSize + "000").substring(0, integer + 3) + "KB";
        } else if (size < 1024) {
            strSize = Long.toString(size) + "B";
        }
        return strSize;
    }

    /**
     * 　判断系统版本是否不低于指定版本
     */
    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public String getCacheSize() {
        String s = "0KB";
        File filesDir = context.getApplicationContext().getFilesDir();
        File cacheDir = context.getCacheDir();
        long total = 0;
        long cacheSize = getDirSize(filesDir);
        total += cacheSize;
        cacheSize = getDirSize(cacheDir);
        total += cacheSize;
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            total += getDirSize(getExternalCacheDir(context));
        }
        // A zero total keeps "0KB" rather than formatSize's "0B".
        if (total > 0) s = formatSize(total);
        return s;
    }
    /**
     * 清除缓存
     */
    public void clearCache() {
        // With the current time as cutoff, every entry modified before this call qualifies, so the
        // directories are emptied rather than aged.
        deleteFilesOlderThan(this.context.getFilesDir(), System.currentTimeMillis());
        deleteFilesOlderThan(this.context.getCacheDir(), System.currentTimeMillis());
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            deleteFilesOlderThan(getExternalCacheDir(this.context), System.currentTimeMillis());
        }
    }
}

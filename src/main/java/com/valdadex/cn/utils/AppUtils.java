/*
 * Static helpers shared across the app: reading the installed package's version, device and OS
 * strings, status bar height, inflating empty-state views for RecyclerViews, building storage
 * paths under the StorageUtils root, formatting and parsing dates, checking JSON response fields
 * through JsonHelper, and clearing a cache folder on external storage. None of the methods keep
 * state between calls, and each date method builds its own SimpleDateFormat, which uses the
 * default locale and time zone. The directory helpers chain: getVideoDir goes through
 * getVideoPath, which itself calls getZhitongSaveDir, so the root path is passed to
 * StorageUtils.ensureDir before the Video subfolder is.
 */
package com.valdadex.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdadex.cn.R;
import com.valdadex.cn.adapter.BabyAdapter;
import com.valdadex.cn.base.BaseApplication;
import com.valdadex.cn.entity.ClassFeed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class AppUtils {

    //获取App版本号
    public static int getVersionCode() {

        // Stays 0 when the package manager cannot find this app's own package, so callers get 0
        // rather than an exception.
        int versionCode = 0;
        try {
            versionCode = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return versionCode;
    }

    //获取App版本名称
    public static String getVersionName() {
        // Returned only when the package lookup throws NameNotFoundException; otherwise the
        // installed versionName replaces it.
        String versionName = "1.0";

        try {
            versionName = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    //获取手机型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Activity context) {
        // Looks up the platform's status_bar_height dimension by name in the android package, and
        // the next call converts it to whole pixels for this device's density.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    //查找item
    public static int findItemPosition(ClassFeed.DataBean bean, BabyAdapter adapter) {
        int pstion = -1;
        ClassFeed.DataBean item;
        // Linear scan of the adapter's current data comparing showid; the first matching index
        // wins, and -1 comes back when nothing matches, including an empty list.
        for (int i = 0; i < adapter.getData().size(); i++) {
            item = adapter.getItem(i);
            if (bean.getShowid() == item.getShowid()) {
                return i;
            }
        }
        return pstion;
    }

    public static long parseTime(String time, String format) {
        // Parsing uses the default time zone, so the same string gives different millisecond
        // values on devices set to different zones.
        DateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static View createEmptyView(Context context, RecyclerView recyclerView) {
        // The RecyclerView's parent is passed only so the inflated root gets that parent's layout
        // params; attachToRoot is false, so the caller decides where the view is added.
        return LayoutInflater.from(context).inflate(R.layout.item_empty_view,
                (ViewGroup) recyclerView.getParent(), false);
    }

    public static File getZhitongSaveDir(Context context) {
        // Directory form of getZhitongSavePath, passed through StorageUtils.ensureDir.
        return StorageUtils.ensureDir(getZhitongSavePath(context));
    }

    public static File getVideoDir(Context context) {
        return StorageUtils.ensureDir(getVideoPath(context));
    }

    /**
     * 得到业务根目录路径
     */
    public static String getZhitongSavePath(Context context) {
        // Plain string join of the StorageUtils root and /ZhitongSave, with no directory check
        // here.
        return StorageUtils.getStorageRoot(context) + "/ZhitongSave";
    }


    public static String getVideoPath(Context context) {
        // Calls getZhitongSaveDir rather than getZhitongSavePath, so building this path also runs
        // ensureDir on the parent folder.
        return getZhitongSaveDir(context).getAbsolutePath() + "/Video";
    }


    public static View createFeedEmptyView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.item_feed_empty_view,
                (ViewGroup) recyclerView.getParent(), false);
    }

    public static String formatMonthDayTime(long timeStamp) {
        // The year is dropped and hours run 00 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(timeStamp));
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatYearMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    public static JSONObject toJson(Map<String, String> map) {
        return new JSONObject(map);
    }

    public static String formatRelativeTime(String date) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        // Elapsed whole seconds from the parsed time to now; the divisions below truncate, so 5399
        // seconds gives min 89 and hour 1.
        long time = (cal.getTime().getTime() - d.getTime()) / 1000;
        long min = time / 60;
        long hour = time / 3600;
        long day = time / 86400;
        // Anything up to a minute, including a time in the future where elapsed is negative, reads
        // as one minute ago.
        if (time <= 60) {
            return "1分钟前";
        } else if (time > 60 && time <= 3600) {
            // For example 150 s gives min 2, shown as 2分钟前; exactly 3600 s still lands here as
            // 60分钟前.
            return min + "分钟前";
        } else if (time > 3600 && time < 86400) {
            // For example 7300 s gives hour 2, shown as 2小时前.
            return hour + "小时前" ;
        } else if (time >= 86400) {
            // A day or older switches to an absolute month-day-time label.
            return AppUtils.formatMonthDayTime(d.getTime());
        }
        // No value of time reaches this line, since the four branches above together cover every
        // long.
        return "";
    }

    //判断网络请求是否成功，result为0则为成功
    public static boolean isResultOk(String response) {
        // True only when the response's result field equals 0.
        return JsonHelper.parse(response).getInt("result") == 0;
    }

    //判断返回数据的total是否大于0
    public static boolean hasTotal(String response) {
        return JsonHelper.parse(response).getInt("total") > 0;
    }

    public static boolean hasNoTotal(String response) {
        // A negative total makes both hasTotal and hasNoTotal false.
        return JsonHelper.parse(response).getInt("total") == 0;
    }

    public static View createZhuantiEmptyView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.item_zhuanti_empty_view,
                (ViewGroup) recyclerView.getParent(), false);
    }

    public static View createGrowEmptyView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.item_grow_empty_view,
                (ViewGroup) recyclerView.getParent(), false);
    }

    public static View createMsgEmptyView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.item_msg_empty_view,
                (ViewGroup) recyclerView.getParent(), false);
    }


    public static void deleteCachedFiles() {
        // Does nothing unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path string is built on the calling thread; only the map to File runs on the io
            // scheduler, while observeOn moves accept, and with it all the deleting below, onto
            // the main thread.
            Observable.just(Environment.getExternalStorageDirectory() + "/Babyun/File/")
                    .map(new Function<String, File>() {
                        @Override
                        public File apply(String s) {
                            return new File(s);
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            // Only subfolders and their direct files are removed; plain files at
                            // the top level stay, and the folder itself is deleted only when
                            // listFiles gives null or nothing.
                            if (file.exists() && file.isDirectory()) {
                                File[] files = file.listFiles();
                                if (files == null || files.length == 0) {
                                    file.delete();
                                    return;
                                }
                                for (int i = 0; i < files.length; i++) {
                                    File f = files[i];
                                    if (f.isDirectory()) {
                                        File[] children = f.listFiles();
                                        // File.delete removes a directory only when it is empty,
                                        // so a subfolder whose children include folders of their
                                        // own is left in place.
                                        for (int j = 0; j < children.length; j++) {
                                            children[j].delete();
                                        }
                                        f.delete();
                                    }
                                }
                            }
                        }
                    });
        }
    }

}

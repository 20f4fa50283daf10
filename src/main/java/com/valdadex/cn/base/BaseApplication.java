/*
 * Runs once per process before any screen. It records itself as the static instance and gives OkGo
 * an HTTP client whose every request passes through LoginExpiredInterceptor. It also opens the
 * greenDAO database once, so all screens share one DaoSession through getDaoSession.
 */
package com.valdadex.cn.base;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.valdadex.cn.gen.DaoMaster;
import com.valdadex.cn.gen.DaoSession;

import okhttp3.OkHttpClient;

/**
 * The application: starts the HTTP client and opens the local database.
 */
public class BaseApplication extends Application {

    private static final String DB_NAME = "valdadex.db";

    private static BaseApplication instance;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the interceptor and AccountManager reach the application through
        // getContext and getInstance; both return null before this runs.
        instance = this;
        OkGo.getInstance().init(this)
                .setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new LoginExpiredInterceptor()).build());
        // The greenDAO DevOpenHelper drops and recreates all tables when the schema version
        // changes, so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

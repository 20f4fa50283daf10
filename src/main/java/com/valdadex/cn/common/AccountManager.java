/*
 * Reads back what login wrote to SharedPreferences through SpUtils. The login JSON strings are
 * parsed only when they differ from the one last parsed. The cache lives in the single instance,
 * which holds the application context, so no screen is kept alive by it.
 */
package com.valdadex.cn.common;

import android.content.Context;

import com.google.gson.Gson;
import com.valdadex.cn.base.BaseApplication;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.gen.DaoSession;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.SpUtils;

/**
 * The logged-in parent, read from what login stored: the login answer of the chosen student
 * (with the token under data.token), the student list of a parent with several, and the head
 * picture. It also hands out the local database.
 */
public class AccountManager {

    private static AccountManager instance;

    private final Context context;
    private final Gson gson = new Gson();

    /**
     * loginJson is the string login was last parsed from. Together the two fields form a cache
     * that getLogin keeps in step, which is why getLogin is synchronized.
     */
    private String loginJson;
    private Login login;
    private String loginListJson;
    private LoginList loginList;

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    private SpUtils sp() {
        return SpUtils.getInstance(context);
    }

    /**
     * The stored login of the current student, or null when nobody is logged in. It is parsed
     * again whenever login stores a new answer.
     */
    public synchronized Login getLogin() {
        String json = sp().getString(AppConstants.KEY_LOGIN_JSON, null);
        if (json == null) {
            loginJson = null;
            login = null;
        } else if (!json.equals(loginJson)) {
            login = gson.fromJson(json, Login.class);
            loginJson = json;
        }
        return login;
    }

    /**
     * The students of a parent with several, or null when login gave a single one.
     */
    public synchronized LoginList getLoginList() {
        String json = sp().getString(AppConstants.KEY_LOGIN_LIST_JSON, null);
        if (json == null) {
            loginListJson = null;
            loginList = null;
        } else if (!json.equals(loginListJson)) {
            loginList = gson.fromJson(json, LoginList.class);
            loginListJson = json;
        }
        return loginList;
    }

    /**
     * The token the server gave at login, "" when nobody is logged in.
     */
    public String getToken() {
        String json = sp().getString(AppConstants.KEY_LOGIN_JSON, "");
        // data is read as a string and parsed a second time to reach token. This path does not use
        // getLogin's cache.
        return JsonHelper.parse(JsonHelper.parse(json).getString("data")).getString("token");
    }

    /**
     * Call only while logged in. getLogin is null otherwise and this throws a
     * NullPointerException; the same holds for getClassId and getChildName.
     */
    public Integer getUserId() {
        return getLogin().getData().getUserid();
    }

    public int getClassId() {
        return getLogin().getData().getStudent().getClassid();
    }

    /** The student's name. */
    public String getChildName() {
        return getLogin().getData().getStudent().getStudentname();
    }

    public String getHeadPic() {
        return sp().getString(AppConstants.KEY_HEAD_PIC, "");
    }

    public void setHeadPic(String headPic) {
        sp().putString(AppConstants.KEY_HEAD_PIC, headPic);
    }

    public DaoSession getDaoSession() {
        return BaseApplication.getInstance().getDaoSession();
    }
}

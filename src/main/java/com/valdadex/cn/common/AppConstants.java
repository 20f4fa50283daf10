package com.valdadex.cn.common;

/**
 * Keys and values shared by the screens. Names that stand for the same thing hold the same value,
 * so what one screen stores under one name the next reads under the other.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /** Name of the request header that carries the login token. */
    public static final String TOKEN_HEADER = "token";
    public static final String HEADER_TOKEN = TOKEN_HEADER;
    public static final String TOKEN_KEY = TOKEN_HEADER;
    public static final String KEY_TOKEN = TOKEN_HEADER;

    /** SharedPreferences: whether a parent is logged in. */
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String HAS_LOGGED_IN = KEY_IS_LOGIN;

    /** SharedPreferences: the mobile number and password of the last login. */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ACCOUNT = KEY_MOBILE;
    public static final String ACCOUNT_KEY = KEY_MOBILE;
    public static final String KEY_PASSWORD = "password";
    public static final String PASSWORD_KEY = KEY_PASSWORD;

    /** SharedPreferences: the login answer of the chosen student, removed again on logout. */
    public static final String KEY_LOGIN_JSON = "login_json";
    public static final String KEY_USER_INFO = KEY_LOGIN_JSON;
    /** SharedPreferences: the list of students of a parent with several, removed on logout. */
    public static final String KEY_LOGIN_LIST_JSON = "login_list_json";
    public static final String KEY_LOGIN_LIST = KEY_LOGIN_LIST_JSON;
    public static final String KEY_USER_PROFILE = KEY_LOGIN_LIST_JSON;
    /** SharedPreferences: the student's head picture key. */
    public static final String KEY_HEAD_PIC = "head_pic";

    /**
     * Extras key of the item handed to the next screen: a bean for a detail screen, the viewer
     * mode for the image viewer.
     */
    public static final String EXTRA_KEY = "extra_data";
    public static final String EXTRA_DATA = EXTRA_KEY;
    public static final String KEY_BEAN = EXTRA_KEY;
    public static final String EXTRA_MODE = EXTRA_KEY;
    public static final String KEY_POSITION = EXTRA_KEY;

    /** Qiniu bucket that the head picture is uploaded to. */
    public static final String MESSAGE_TYPE = "media";

    /** Broadcast sent once a growth record has been uploaded. */
    public static final String ACTION_GROW_UPLOADED = "com.valdadex.cn.GROW_UPLOADED";

    /** Attendance record status, as the server sends it. */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_MORNING_EARLY = 1;
    public static final int STATUS_PM_EARLY = 2;
    public static final int STATUS_NIGHT_EARLY = 3;
    public static final int STATUS_NO_MORNING = 4;
    public static final int STATUS_NO_SIGN = 5;
    public static final int STATUS_LEAVE = 6;

    /** Attendance record leave type, as the server sends it. */
    public static final int LEAVE_TYPE_SICK = 1;
    public static final int LEAVE_TYPE_PERSONAL = 2;
    public static final int LEAVE_TYPE_EARLY = 3;
    public static final int LEAVE_TYPE_LATE = 4;
}

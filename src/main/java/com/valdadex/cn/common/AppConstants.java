/*
 * Holds only compile-time constants, which Java copies into each class that uses them, so a
 * changed value takes effect only in code rebuilt with it. Preference keys must stay the same
 * across app updates, or values stored under an old key are no longer found.
 */
package com.valdadex.cn.common;

/**
 * Keys and values shared by the screens, so that what one screen stores the next reads under the
 * same name.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /** Name of the request header that carries the login token. */
    public static final String TOKEN_HEADER = "token";

    /** SharedPreferences: whether a parent is logged in. */
    public static final String KEY_IS_LOGIN = "is_login";

    /** SharedPreferences: the mobile number and password of the last login. */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "password";

    /** SharedPreferences: the login answer of the chosen student, removed again on logout. */
    public static final String KEY_LOGIN_JSON = "login_json";
    /** SharedPreferences: the list of students of a parent with several, removed on logout. */
    public static final String KEY_LOGIN_LIST_JSON = "login_list_json";
    /** SharedPreferences: the student's head picture key. */
    public static final String KEY_HEAD_PIC = "head_pic";

    /**
     * Extras key of the item handed to the next screen: a bean for a detail screen, the viewer
     * mode for the image viewer.
     */
    public static final String EXTRA_KEY = "extra_data";

    /** Qiniu bucket that pictures and videos are uploaded to. */
    public static final String QINIU_BUCKET = "media";

    /** Broadcast sent once a growth record has been uploaded. */
    public static final String ACTION_GROW_UPLOADED = "com.valdadex.cn.GROW_UPLOADED";

    /** Attendance record status, as the server sends it. */
    public static final int STATUS_NORMAL = 0;
    /**
     * These values are compared with the numbers in server answers, so renumbering them breaks the
     * match.
     */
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

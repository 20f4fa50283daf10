package com.valdadex.cn.ui.activity;

import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm callback that passes the given string back to PhoneBookActivity.
 */
final class PhoneBookCallback
    implements DialogUtils.ConfirmListener
{

    private PhoneBookCallback(PhoneBookActivity phonebookactivity, String s)
    {
        activity = phonebookactivity;
        name = s;
    }

    /**
     * Each call builds a new listener bound to one activity and one string, so confirming later
     * uses the string captured here.
     */
    public static DialogUtils.ConfirmListener create(PhoneBookActivity phonebookactivity, String s)
    {
        return new PhoneBookCallback(phonebookactivity, s);
    }

    @Override
    public void onConfirm()
    {
        activity.dial(name);
    }

    private final PhoneBookActivity activity;
    private final String name;
}

/*
 * Holds a PhoneBookActivity and a number string, and calls activity.dial(number) when the confirm
 * dialog reports a confirmation. Instances are made only through create, which returns them as the
 * DialogUtils listener interface.
 */
package com.valdadex.cn.ui.activity;

import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm callback that passes the given string back to PhoneBookActivity.
 */
final class PhoneBookCallback
    implements DialogUtils.ConfirmListener
{

    private PhoneBookCallback(PhoneBookActivity activity, String number)
    {
        this.activity = activity;
        this.number = number;
    }

    public static DialogUtils.ConfirmListener create(PhoneBookActivity activity, String number)
    {
        return new PhoneBookCallback(activity, number);
    }

    @Override
    public void onConfirm()
    {
        activity.dial(number);
    }

    private final PhoneBookActivity activity;
    private final String number;
}

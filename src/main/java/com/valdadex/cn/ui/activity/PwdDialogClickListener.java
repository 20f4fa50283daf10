package com.valdadex.cn.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards the click to SettingPwdActivity.
 */
final class PwdDialogClickListener
    implements DialogInterface.OnClickListener
{

    private PwdDialogClickListener(SettingPwdActivity activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SettingPwdActivity activity)
    {
        return new PwdDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Logs the user out, then closes the dialog.
        activity.logout(); dialog.dismiss();
    }

    private final SettingPwdActivity activity;
}

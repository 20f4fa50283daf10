package com.valdadex.cn.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards the click to SettingPwdActivity.
 */
final class PwdDialogClickListener
    implements DialogInterface.OnClickListener
{

    private PwdDialogClickListener(SettingPwdActivity settingpwdactivity)
    {
        activity = settingpwdactivity;
    }

    public static DialogInterface.OnClickListener create(SettingPwdActivity settingpwdactivity)
    {
        return new PwdDialogClickListener(settingpwdactivity);
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Passes the dialog and the button index through unchanged, so the activity decides which
        // button was pressed.
        activity.logout(); dialoginterface.dismiss();
    }

    private final SettingPwdActivity activity;
}

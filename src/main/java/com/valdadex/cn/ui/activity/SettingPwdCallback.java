/*
 * Adapts SettingPwdActivity.clearCache to the DialogUtils confirm listener, so the cache is
 * cleared only after the user confirms. The activity reference is fixed once, through create.
 */
package com.valdadex.cn.ui.activity;

import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm callback that clears the cache in SettingPwdActivity.
 */
final class SettingPwdCallback
    implements DialogUtils.ConfirmListener
{

    private SettingPwdCallback(SettingPwdActivity activity)
    {
        this.activity = activity;
    }

    public static DialogUtils.ConfirmListener create(SettingPwdActivity activity)
    {
        return new SettingPwdCallback(activity);
    }

    @Override
    public void onConfirm()
    {
        activity.clearCache();
    }

    private final SettingPwdActivity activity;
}

package com.valdadex.cn.ui.activity;

import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm callback that clears the cache in SettingPwdActivity.
 */
final class SettingPwdCallback
    implements DialogUtils.ConfirmListener
{

    private SettingPwdCallback(SettingPwdActivity settingpwdactivity)
    {
        activity = settingpwdactivity;
    }

    public static DialogUtils.ConfirmListener create(SettingPwdActivity settingpwdactivity)
    {
        return new SettingPwdCallback(settingpwdactivity);
    }

    @Override
    public void onConfirm()
    {
        // The cache is cleared only when the user confirms; creating the callback alone does
        // nothing.
        activity.clearCache();
    }

    private final SettingPwdActivity activity;
}

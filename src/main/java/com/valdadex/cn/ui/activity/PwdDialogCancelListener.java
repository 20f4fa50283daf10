/*
 * Dismisses whichever dialog it is attached to, for any button index. Because it holds no state,
 * getInstance hands every caller the one instance created when the class loads.
 */
package com.valdadex.cn.ui.activity;

import android.content.DialogInterface;

/**
 * Stateless dialog button listener shared as a single instance.
 */
final class PwdDialogCancelListener
    implements DialogInterface.OnClickListener
{

    private PwdDialogCancelListener()
    {
    }

    public static DialogInterface.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private static final PwdDialogCancelListener INSTANCE = new PwdDialogCancelListener();

}

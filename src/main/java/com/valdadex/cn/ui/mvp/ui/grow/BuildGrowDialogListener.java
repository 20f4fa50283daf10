/*
 * Wraps a BuildGrowActivity as a dialog button listener, forwarding the dialog and the pressed
 * button's which value unchanged to its onDialog method; instances come only from create.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import android.content.DialogInterface;

final class BuildGrowDialogListener implements DialogInterface.OnClickListener {
  private final BuildGrowActivity activity;

  private BuildGrowDialogListener(BuildGrowActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(BuildGrowActivity activity) {
    return new BuildGrowDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onDialog(dialog,which);
  }
}

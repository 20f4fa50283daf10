package com.valdadex.cn.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog click callback that passes the dialog and the chosen button to
 * AskForLeaveActivity.chooseLeaveType. Instances are made only through create.
 */
final class AskForLeaveOnClickListener implements DialogInterface.OnClickListener {
  private final AskForLeaveActivity activity;

  private AskForLeaveOnClickListener(AskForLeaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.chooseLeaveType(dialog, which);
  }

  public static DialogInterface.OnClickListener create(AskForLeaveActivity activity) {
    return new AskForLeaveOnClickListener(activity);
  }
}

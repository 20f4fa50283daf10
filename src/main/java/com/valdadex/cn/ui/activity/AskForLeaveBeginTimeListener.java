/*
 * Adapts TimePickerView's selection callback to the leave form's begin field and keeps a strong
 * reference to the activity for as long as the picker holds it; AskForLeaveActivity.onClick
 * chooses between this listener and the end-time listener by the tapped view's id.
 */
package com.valdadex.cn.ui.activity;

import com.valdadex.cn.widget.TimePickerView;

import java.util.Date;

/**
 * Time picker callback that passes the selected date to AskForLeaveActivity.setBeginTime. The
 * constructor is private, so create is the only way to get one.
 */
final class AskForLeaveBeginTimeListener implements TimePickerView.OnTimeSelectListener {
  private final AskForLeaveActivity activity;

  private AskForLeaveBeginTimeListener(AskForLeaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeSelect(Date date) {
    activity.setBeginTime(date);
  }

  /**
   * Returns the interface type, so callers depend only on TimePickerView's callback.
   */
  public static TimePickerView.OnTimeSelectListener create(AskForLeaveActivity activity) {
    return new AskForLeaveBeginTimeListener(activity);
  }
}

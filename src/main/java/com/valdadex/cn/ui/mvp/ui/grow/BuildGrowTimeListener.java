/*
 * Relays a date picked in TimePickerView to the activity's OnDate method, holding the activity in
 * a final field set once through the create factory.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import com.valdadex.cn.widget.TimePickerView;

import java.util.Date;

final class BuildGrowTimeListener implements TimePickerView.OnTimeSelectListener {
  private final BuildGrowActivity activity;

  private BuildGrowTimeListener(BuildGrowActivity activity) {
    this.activity = activity;
  }

  public static TimePickerView.OnTimeSelectListener create(BuildGrowActivity activity) {
    return new BuildGrowTimeListener(activity);
  }

  @Override
  public void onTimeSelect(Date date) {
    activity.OnDate(date);
  }
}

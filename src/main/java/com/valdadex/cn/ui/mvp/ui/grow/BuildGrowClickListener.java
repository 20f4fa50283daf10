/*
 * Adapts a view click into a call to the given activity's onViewClicked, passing the clicked view
 * along; instances come only from the create factory.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import android.view.View;

final class BuildGrowClickListener implements View.OnClickListener {
  private final BuildGrowActivity activity;

  private BuildGrowClickListener(BuildGrowActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BuildGrowActivity activity) {
    return new BuildGrowClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onViewClicked(view);
  }
}

/*
 * Handles the model's reply to a growth-list request: the result is cast to Grow, and a result
 * code of 0 sends its data and total to the presenter's view, while any other code shows its
 * message as an error.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.ui.mvp.model.ApiModel;

final class GrowResponseCallback implements ApiModel.ListCallback {
  private final GrowPresenterImpl presenter;

  private GrowResponseCallback(GrowPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static ApiModel.ListCallback create(GrowPresenterImpl presenter) {
    return new GrowResponseCallback(presenter);
  }

  @Override
  public void onResult(Object result) {
    Grow grow= (Grow) result;

    if (grow.getResult()==0){
        presenter.view.showGrowList(grow.getData(),grow.getTotal());
    }else {
        presenter.view.showError(grow.getMessage());
    }
  }
}

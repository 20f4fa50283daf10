/*
 * Turns the task-details reply into a view call: result code 0 passes the data bean, with its task
 * type, finish count and attachment JSON, to showDetails, and any other code passes the server's
 * message to showError. The view is reached through the presenter's package-visible field.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.entity.BbytaskDetails;
import com.valdadex.cn.ui.mvp.model.ApiModel;

/**
 * Passes the loaded task details, or their error message, on to the view.
 */
final class BbyTaskDetailCallback implements ApiModel.ListCallback {

    private final BbyTaskDetailPresenter presenter;

    private BbyTaskDetailCallback(BbyTaskDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static ApiModel.ListCallback create(BbyTaskDetailPresenter presenter) {
        return new BbyTaskDetailCallback(presenter);
    }


    @Override
    public void onResult(Object result) {
        BbytaskDetails details = (BbytaskDetails) result;
        if (details.getResult() == 0) {
            BbytaskDetails.DataBean data = details.getData();
            presenter.view.showDetails(data,data.getTasktype(),data.getFinishnum(),data.getAttachjson());
        } else {
            presenter.view.showError(details.getMessage());
        }
    }


}

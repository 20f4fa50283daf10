/*
 * Maps a submission's integer result code to the view: 0 calls onSubmitSuccess, and any other
 * value shows a fixed failure message through showError. The model must deliver a non-null
 * Integer, because the cast and the unboxing in the comparison depend on it.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.ui.mvp.model.ApiModel;

/**
 * Reports the outcome of a task submission to the view.
 */
final class BbyTaskSubmitCallback implements ApiModel.ListCallback {

    private final BbyTaskDetailPresenter presenter;

    private BbyTaskSubmitCallback(BbyTaskDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static ApiModel.ListCallback create(BbyTaskDetailPresenter presenter) {
        return new BbyTaskSubmitCallback(presenter);
    }


    @Override
    public void onResult(Object result) {
        Integer resultCode = (Integer) result;

        if (resultCode == 0) {
            presenter.view.onSubmitSuccess();
        } else {
            presenter.view.showError("任务提交失败，请重新提交");
        }


    }


}

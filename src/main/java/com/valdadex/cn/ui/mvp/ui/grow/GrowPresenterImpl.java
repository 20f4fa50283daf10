/*
 * Turns a page request into a model call, passing a callback that keeps this presenter so the
 * reply can reach the package-visible view field.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import com.valdadex.cn.ui.mvp.model.ApiModel;

public class GrowPresenterImpl implements GrowContract.GrowPresenter {

    private ApiModel model;
    GrowContract.GrowView view;

    public GrowPresenterImpl(ApiModel model, GrowContract.GrowView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void requestGrowList(int studentId,int page,int pageSize) {
        model.loadGrowth(studentId, page,pageSize, GrowResponseCallback.create(this));
    }
}

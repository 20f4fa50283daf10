/*
 * Pairs the presenter and view for the growth list: the presenter asks for one page of a student's
 * records, and the view receives that page with the overall total.
 */
package com.valdadex.cn.ui.mvp.ui.grow;

import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.ui.mvp.ResultCallback;

import java.util.List;

public interface GrowContract {

    interface GrowPresenter {


        /**
         * 获取成长列表
         */
        void requestGrowList(int studentId ,int page,int pageSize);
    }


    interface GrowView extends ResultCallback<GrowPresenter> {


        void showGrowList(List<Grow.DataBean> data,int total);

    }
}

/*
 * Fills the details screen's attachment grid with a parsed path list, which showDetails delivers
 * on the main thread. It picks two columns for one, two or four pictures and three otherwise. It
 * also stores the new adapter in the activity's field and registers the activity, so taps reach
 * its onItemClick.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import android.util.Log;

import com.valdadex.cn.adapter.ImageGridAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PicGridConsumer implements Consumer {

    private final BbyTaskDetailsActivity activity;

    private PicGridConsumer(BbyTaskDetailsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BbyTaskDetailsActivity activity) {
        return new PicGridConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        List<String> pics = (List<String>) o;
        Log.e("cx", pics.toString());
        if (pics.size() == 1 || pics.size() == 2 || pics.size() == 4) {
            activity.gridview.setNumColumns(2);
        } else {
            activity.gridview.setNumColumns(3);
        }
        activity.adapter = new ImageGridAdapter(activity, pics);
        activity.gridview.setAdapter(activity.adapter);
        activity.adapter.setListener(activity);
    }
}

/*
 * Handles long presses on a post's reply list. When the pressed reply was written by the logged-in
 * user, a confirmation dialog is shown. deleteReply then posts the reply id to the server and, if
 * the result is 0, removes the reply from the feed's list and refreshes the nested list view. The
 * adapter supplies the context for the account and the dialog. The feed bean is the same object
 * BabyAdapter binds, so removing a reply changes what that row shows next time.
 */
package com.valdadex.cn.adapter;

import android.view.View;

import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.widget.NestFullListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

class ReplyLongClickListener implements NestFullListView.OnItemLongClickListener {
    final BabyAdapter adapter;
    final ClassFeed.DataBean bean;
    /**
     * The nested list view captured at bind time and passed to the delete callback.
     */
    final NestFullListView view;

    ReplyLongClickListener(BabyAdapter adapter, ClassFeed.DataBean bean, NestFullListView view) {
        this.adapter = adapter;
        this.bean = bean;
        this.view = view;
    }

    /**
     * 删除回复，成功后从列表中移除并刷新
     */
    static void deleteReply(ReplyLongClickListener listener, ClassFeed.DataBean bean, int position, NestFullListView listView) {
        Map<String, String> params = new HashMap<>();
        // The reply id is sent as a JSON body with the user's token header, and the request is
        // tagged with the listener.
        params.put("replyid", "" + bean.getReplylist().get(position).getReplyid());
        OkGo.<String>post("https://api.school-app.example/app/service/classshow/reply/delete")
                .tag(listener).upJson(AppUtils.toJson(params))
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(listener.adapter.getAdapterContext()).getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a result of 0 counts as success. The reply is removed by the
                        // position captured at long-press time, so the reply list must not change
                        // in between.
                        if (JsonHelper.parse(response.body()).getInt("result") == 0) {
                            bean.getReplylist().remove(position);
                            listView.notifyDataChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemLongClick(NestFullListView listView, View view, int position) {

        // Long presses on other users' replies do nothing.
        if (bean.getReplylist().get(position).getAdduser() == AccountManager.getInstance(adapter.getAdapterContext()).getUserId()) {
            DialogUtils.showDialog(adapter.getAdapterContext(), "确定删除吗?", DeleteReplyCallback.create(this, bean, position, this.view));
        }
    }
}

/*
 * Receives JPush broadcasts and turns them into stored rows, screen launches and in-app events.
 * onReceive routes each action: custom messages go to onMessage, received notifications to
 * onNotificationReceived and opened notifications to onNotificationOpened, while registration IDs
 * are only logged. Each handler parses its JSON payload with JsonHelper, reads the logged-in user
 * from AccountManager, inserts rows through the DAO session, and posts a Tip on EventBus. The
 * Tip's number tells subscribers which kind of item arrived. Missing JSON fields read as 0 or
 * empty, so an absent type matches no branch in onMessage.
 */
package com.valdadex.cn.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.entity.FamilyMask;
import com.valdadex.cn.entity.FeedMsg;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.MsgLitepal;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.MsgDetailActivity;
import com.valdadex.cn.ui.activity.RecipeActivity;
import com.valdadex.cn.ui.mvp.ui.bbytask.BbyTaskActivity;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {

    public JPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("gz", "推送来了啊");
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPushReceiver", "" + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息
            onMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //通知消息
            Log.w("gz", "通知");
            // Notification actions carry their payload in EXTRA_EXTRA. Custom messages use
            // EXTRA_MESSAGE.
            onNotificationReceived(context, bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //通知栏
            Log.w("gz", "打开了通知");
            onNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            //富媒体
        }
    }

    /**
     * 透传
     */
    private void onMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) return;
        JsonHelper jsonHelper = JsonHelper.parse(message);
        int noticeid = jsonHelper.getInt("noticeid");
        String content = jsonHelper.getString("content");
        String title = jsonHelper.getString("title");
        int noticetype = jsonHelper.getInt("noticetype");
        String addtime = jsonHelper.getString("addtime");
        String username = jsonHelper.getString("username");
        String attachjson = jsonHelper.getString("attachjson");
        Login.DataBean dataBean = AccountManager.getInstance(context).getLogin().getData();
        if (noticetype == 1002) {//这是家庭面模征集的通知
            AccountManager.getInstance(context).getDaoSession().getFamilyMaskDao().insert(new FamilyMask(System.currentTimeMillis(), noticetype));
            Tip tip = new Tip();
            tip.setTip(2);
            EventBus.getDefault().post(tip);
        } else if (noticetype == 1001 || noticetype == 1006) {//动态消息，发给除当前用户以外的人
            JsonHelper helper = JsonHelper.parse(content);
            int userid = helper.getInt("userid");
            if (userid == AccountManager.getInstance(context).getUserId()) return;
            AccountManager.getInstance(context).getDaoSession().getFeedMsgDao().insert(new FeedMsg(System.currentTimeMillis(), dataBean.getUserid(), noticetype, content, false));
            Tip tip = new Tip();
            tip.setTip(4);
            EventBus.getDefault().post(tip);
        }
    }

    /**
     * 点击了消息通知跳转详情
     */
    private void onNotificationOpened(Context context, String message) {
        Login.DataBean dataBean = AccountManager.getInstance(context).getLogin().getData();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        JsonHelper helper = JsonHelper.parse(message);
        helper = JsonHelper.parse(helper.getString("data"));
        int noticeid = helper.getInt("noticeid");
        int type = helper.getInt("noticetype");
        String title = helper.getString("title");
        String authorname = helper.getString("username");
        String addtime = helper.getString("addtime");
        String content = helper.getString("content");
        Bundle bundle = new Bundle();
        // Same formula as the MsgLitepal row id in onNotificationReceived: user 100 and notice 5
        // give 105.
        bundle.putInt("id", dataBean.getUserid() + noticeid);
        bundle.putInt("noticeid", noticeid);
        bundle.putInt("type", type);
        bundle.putString("content", content);
        bundle.putString("addtime", addtime);
        bundle.putString("title", title);
        bundle.putString("username", authorname);
        bundle.putString("attachjson", helper.getString("attachjson"));
        if (type == 1) {
            Intent mIntent = new Intent(context, MsgDetailActivity.class);
            mIntent.putExtras(bundle);
            // NEW_TASK is required because the start comes from the application context, not from
            // an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        } else if (type == 2) {
            Intent mIntent = new Intent(context, MsgDetailActivity.class);
            mIntent.putExtras(bundle);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        } else if (type == 3) {
            Intent mIntent = new Intent(context, MsgDetailActivity.class);
            mIntent.putExtras(bundle);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        } else if (type == 6) {
            Intent mIntent = new Intent(context, MsgDetailActivity.class);
            mIntent.putExtras(bundle);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        } else if (type == 503) {//宝宝任务
            Intent mIntent = new Intent(context, BbyTaskActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        } else if (type == 502) {//菜谱
            Intent mIntent = new Intent(context, RecipeActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        }else if (type == 504) {
            Intent mIntent = new Intent(context, MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        }
    }

    /**
     * 接收到消息通知后数据库保存
     */
    private void onNotificationReceived(Context context, String message) {
        if (TextUtils.isEmpty(message)) return;
        JsonHelper helper = JsonHelper.parse(message);
        helper = JsonHelper.parse(helper.getString("data"));
        String addtime = helper.getString("addtime");
        int noticeid = helper.getInt("noticeid");
        String content = helper.getString("content");
        int noticetype = helper.getInt("noticetype");
        String title = helper.getString("title");
        String username = helper.getString("username");
        String attachjson = helper.getString("attachjson");
        Login.DataBean dataBean = AccountManager.getInstance(context).getLogin().getData();
        if (noticetype < 10 && noticetype != 6) {
            try {
                // After a swallowed constraint failure, tip 3 is still posted below.
                AccountManager.getInstance(context).getDaoSession().getMsgLitepalDao().insert(new MsgLitepal(dataBean.getUserid() + noticeid, noticeid, noticetype, content,
                        addtime, false, title, username, attachjson, dataBean.getUserid()));
            } catch (SQLiteConstraintException e) {
                // 重复的消息忽略
            }
            Tip tip = new Tip();
            tip.setTip(3);
            EventBus.getDefault().post(tip);
        }
    }
}

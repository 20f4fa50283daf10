/*
 * Drives the app's push handling end to end under Robolectric. Each test logs in and hands a JSON
 * payload to deliver, which broadcasts it to the app's own package and then drains the main
 * looper. The test then checks what was written through the session from daos, and what the
 * screens show or start. Custom messages travel in the message extra as a flat object carrying a
 * noticetype. Notifications travel in the extra-data extra as an object whose data field holds a
 * JSON string, as built by notification.
 */
package com.valdadex.cn;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.base.BaseApplication;
import com.valdadex.cn.gen.DaoSession;
import com.valdadex.cn.ui.activity.FeedMsgActivity;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.MsgDetailActivity;
import com.valdadex.cn.ui.activity.RecipeActivity;
import com.valdadex.cn.ui.mvp.ui.bbytask.BbyTaskActivity;
import com.valdadex.cn.ui.mvp.ui.feedmsgdetail.FeedMsgDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the push service delivers them to the app's receiver, and the feed messages they leave. */
public class PushTest extends JobTestCase {

    @Test
    public void familyMaskMessageShowsTheMaskOnTheBabyTab() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        // Advances the main looper by 1500 ms so that posted and delayed main-screen work runs
        // before the mask's starting visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View mask = main.findViewById(R.id.tv_msk);
        assertEquals(View.GONE, mask.getVisibility());
        // A message of noticetype 1002 stores one FamilyMask row and turns the mask visible on the
        // already open main screen, with no idling beyond what deliver does.
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                "{\"noticeid\":0,\"noticetype\":1002,\"title\":\"家庭面具征集\",\"content\":\"\"}");
        assertEquals(1, daos().getFamilyMaskDao().count());
        assertEquals(View.VISIBLE, mask.getVisibility());
    }

    @Test
    public void feedMessagesOfOthersAreListedReadAndCleared() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, feedMessage(101, "真好看"));
        // The two feed messages differ only in userid and reply text, and the count of 1 shows
        // that one of them is not stored.
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, feedMessage(102, "我自己的"));
        assertEquals(1, daos().getFeedMsgDao().count());
        // The header is looked up inside the main screen's list, so the unread count checked is
        // the one that list shows.
        TextView header = main.findViewById(R.id.recycleView).findViewById(R.id.tv_msg);
        assertEquals("1条新消息", header.getText().toString());

        // The stored message starts unread, and only opening the feed list marks it read, as
        // checked once the list is built.
        assertFalse(daos().getFeedMsgDao().loadAll().get(0).getIsRead());
        ((View) header.getParent()).performClick();
        FeedMsgActivity feeds = Robolectric.buildActivity(FeedMsgActivity.class,
                nextStarted(main, FeedMsgActivity.class)).setup().get();
        RecyclerView list = feeds.findViewById(R.id.recycleView);
        // Idling runs pending main-looper work so the rows are bound before the first child is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("小明家长", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("真好看", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
        assertTrue(daos().getFeedMsgDao().loadAll().get(0).getIsRead());
        row.performClick();
        // Tapping the row starts the detail screen with extra id 1, the key of the one stored
        // message.
        assertEquals(1, nextStarted(feeds, FeedMsgDetailActivity.class).getIntExtra("id", 0));

        feeds.findViewById(R.id.tv_clear).performClick();
        // Clearing asks first, and only pressing btn_sure in the latest dialog deletes anything.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清空消息吗?", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirm, the table, the adapter's data and the visible texts must all agree
        // that the list is empty, and the texts must include its empty message.
        assertEquals(0, daos().getFeedMsgDao().count());
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(MainScreenTest.shownTexts(list).contains("暂无消息"));
    }

    @Test
    public void receivedNotificationIsStoredOnceAndCounted() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        // The same notification is delivered twice to check that a repeat is not stored again.
        String notice = notification(7, 2, "明天带水杯");
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, notice);
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, notice);
        // type 6 notices are not kept
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, notification(8, 6, "投票"));
        // Three deliveries leave one row, so the second copy of notice 7 added nothing.
        assertEquals(1, daos().getMsgLitepalDao().count());
        // The row is loaded under key 109, not the noticeid 7 that was sent, and it keeps the
        // title and starts unread.
        assertEquals("明天带水杯", daos().getMsgLitepalDao().load(109L).getTitle());
        assertFalse(daos().getMsgLitepalDao().load(109L).getIsread());
        // The bottom navigation badge counts the one unread notice.
        assertEquals("1", ((TextView) main.findViewById(R.id.fixed_bottom_navigation_badge)).getText().toString());
    }

    @Test
    public void openedNotificationOpensTheScreenItsTypeNames() throws Exception {
        logIn("13800000002", "654321");
        Application app = RuntimeEnvironment.getApplication();
        // Opening a type 2 notification starts MsgDetailActivity with id 109 and the notice title
        // as extras, the same key under which a received notice is stored.
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, notification(7, 2, "明天带水杯"));
        // The started intent is taken from the application's shadow, not from an activity's.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra("id", 0));
        assertEquals("明天带水杯", detail.getStringExtra("title"));
        // screens[i] is the screen expected for types[i], so 503 opens BbyTaskActivity, 502 opens
        // RecipeActivity and 504 opens MainActivity.
        Class<?>[] screens = {BbyTaskActivity.class, RecipeActivity.class, MainActivity.class};
        int[] types = {503, 502, 504};
        for (int i = 0; i < types.length; i++) {
            deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, notification(8, types[i], ""));
            // Each getNextStartedActivity call consumes one intent, so every pass checks only the
            // screen its own delivery started.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Sends the push service's broadcast to the app, as the push service does. */
    private static void deliver(String action, String extra, String json) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside this app, and idling afterwards runs the receiver
        // before the caller checks the database or the views.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String feedMessage(int userId, String reply) throws Exception {
        JSONObject content = new JSONObject().put("userid", userId).put("showid", 1).put("username", "小明家长")
                .put("content", reply).put("addtime", "2019-10-08 11:00:00");
        // The reply object is nested as a JSON string under content, not as an object, so the
        // receiver has to parse the message twice.
        return new JSONObject().put("noticetype", 1001).put("content", content.toString()).toString();
    }

    private static String notification(int noticeId, int type, String title) throws Exception {
        JSONObject data = new JSONObject().put("noticeid", noticeId).put("noticetype", type).put("title", title)
                .put("username", "李老师").put("addtime", "2019-10-25 09:00:00").put("content", "请家长配合。");
        // All notice fields are serialized into a string under data, and the outer object holds
        // nothing else.
        return new JSONObject().put("data", data.toString()).toString();
    }

    private static DaoSession daos() {
        // Goes through BaseApplication's instance, so the checks read the application's own
        // session.
        return BaseApplication.getInstance().getDaoSession();
    }
}

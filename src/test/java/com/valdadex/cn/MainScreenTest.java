/*
 * Drives the main screen after a parent with one student logs in against the seeded server. The
 * tests cover the fragment each bottom tab shows, the new-version dialog and the download it
 * queues, the double back press that leaves, the push alias and tags set at login, and the
 * notices: how they are fetched, kept through MsgLitepalDao and counted on the badge and the
 * message row. The notice figures rest on the seed holding three notices, all unread, to which
 * addNotices appends more. openMessages keeps the intent it followed in messagesIntent, so a test
 * can later hand a result back to the main screen for that request.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdadex.cn.base.BaseApplication;
import com.valdadex.cn.entity.MsgLitepal;
import com.valdadex.cn.gen.MsgLitepalDao;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.MsgActivity;
import com.valdadex.cn.ui.activity.MsgDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, the new-version dialog, leaving, push registration, and the notices. */
public class MainScreenTest extends JobTestCase {

    @Test
    public void tabsSwitchFragmentsNewVersionDownloadsAndPushIsRegistered() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        // The alias is the logged-in user id 102, the same id that appears later as the reader the
        // server records for a notice.
        assertEquals("102", JPushInterface.getAlias());
        // Tags are compared as a set, so the order they were set in doesn't matter.
        assertEquals(new HashSet<>(Arrays.asList("S", "class11", "garten1")), JPushInterface.getTags());
        assertEquals("[BabyFragment]", shownFragments(main));
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        // FragmentTransaction commits run through the main looper, so the looper is idled after
        // each tab click before the shown fragment is checked.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[GrowFragment]", shownFragments(main));
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[MoreFragment]", shownFragments(main));
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[BabyFragment]", shownFragments(main));

        // The dialog appears without any action by the test because the seed holds a version
        // record with versioncode 2, above the installed version 1; the notices test lowers it to
        // suppress the dialog.
        AlertDialog dialog = versionDialog();
        assertEquals("新增考勤照片查看，修复已知问题。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, so confirming doesn't queue a second download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://cdn.example/app/parent-1.1.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Only the end of the destination is compared because the absolute location of the
        // downloads folder depends on the environment.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath()
                .endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/Portal/PortalP1.1.apk"));
    }

    @Test
    public void cancelClosesTheDialogAndBackTwiceLeaves() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        AlertDialog dialog = versionDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Cancelling closes the dialog without queueing anything.
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // The first back press only shows the warning toast and keeps the activity; the second,
        // straight after, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noticesAreFetchedPageByPageOnlyNewOnesStoredAndNoDialogWithoutNewVersion() throws Exception {
        // The seed's 3 notices plus 120 new ones (ids 101 to 220) push the unread count past 99,
        // the point where the badge switches to its capped form.
        addNotices(120);
        // Lowering the seed's version 2 record to 1 leaves nothing newer than the installed
        // version, so no update dialog should appear.
        server.find("versions", "versioncode", 2).addProperty("versioncode", 1);
        MainActivity main = logIn("13800000002", "654321");
        MsgLitepalDao dao = dao();
        // The stored row is keyed 102 + 3, user id plus notice id, the same scheme that makes
        // notice 2 load as 104 in the next test; it is stored already read and with different
        // content.
        dao.insert(new MsgLitepal(102 + 3, 3, 3, "已读过", "2019-10-20 08:30:00", true, "秋季体检", "张园长", "", 102));

        // Advances the looper's clock by 1.5 s so that delayed work posted after login, such as
        // the notice fetch this test waits for, becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView badge = main.findViewById(R.id.fixed_bottom_navigation_badge);
        // Unread: 2 seed notices still unread plus 120 new = 122, above 99, so the badge shows the
        // capped text.
        waitUntil(() -> "99+".equals(badge.getText().toString()));
        // 123 rows: the 3 seed notices plus 120 new, with notice 3 kept as one row instead of
        // being inserted again.
        assertEquals(123, dao.count());
        // The row inserted before the fetch keeps its read flag and its content, so a notice whose
        // row already exists is skipped, not overwritten.
        assertTrue(dao.load(105L).getIsread());
        assertEquals("已读过", dao.load(105L).getContent());
        TextView count = main.findViewById(R.id.tv_num);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("99+", count.getText().toString());
        // no newer version: no dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void messagesListTenAtATimeAndOpeningOneMarksItRead() throws Exception {
        // 3 seed notices + 12 added = 15, more than the first page of 10.
        addNotices(12);
        MainActivity main = logIn("13800000002", "654321");
        // before the notices arrive the list is empty
        MsgActivity empty = openMessages(main);
        assertTrue(shownTexts(empty.findViewById(R.id.recycleView)).contains("暂无消息"));
        empty.onBackPressed();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView badge = main.findViewById(R.id.fixed_bottom_navigation_badge);
        TextView count = main.findViewById(R.id.tv_num);
        // Both counters must reach 15, all notices unread, before the list is opened again.
        waitUntil(() -> "15".equals(badge.getText().toString()) && "15".equals(count.getText().toString()));

        MsgActivity msgs = openMessages(main);
        RecyclerView list = msgs.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Bringing the tenth row into view makes the adapter load the next page, which holds the
        // remaining 5.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, adapter.getData().size());
        list.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and idling first lay out row 13; without them findViewHolderForAdapterPosition
        // returns null for a row off screen.
        View row = list.findViewHolderForAdapterPosition(13).itemView;
        assertEquals("大一班家长会", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("班级通知", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        row.performClick();
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class,
                nextStarted(msgs, MsgDetailActivity.class)).setup().get();
        assertEquals("大一班家长会", text(detail, R.id.tv_title));
        assertEquals("李老师", text(detail, R.id.tv_name));
        assertEquals("2019-10-14 09:00:00", text(detail, R.id.tv_time));
        assertEquals("本周五下午四点在大一班教室召开家长会。", text(detail, R.id.tv_content));
        // Opening the detail marks stored row 104 (user 102 + notice 2) read locally at once.
        assertTrue(dao().load(104L).getIsread());
        // The server records the reader through a separate request, so this is awaited; the
        // readers array starts empty in the seed and ends up holding only 102.
        waitUntil(() -> server.find("notices", "noticeid", 2).getAsJsonArray("readers").toString().equals("[102]"));
        android.widget.GridView grid = detail.findViewById(R.id.item_feed_grid);
        // The notice has one attachment; clicking its picture starts the image viewer with a
        // one-item list.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.item_feed_grid_img).performClick();
        Intent pictures = nextStarted(detail, ImagesActivity.class);
        assertEquals(1, ((List<?>) pictures.getSerializableExtra("data")).size());

        msgs.onBackPressed();
        // receiveResult must match the intent the main screen started for the message list;
        // handing back RESULT_OK makes it recount, 15 minus the one just read = 14, on both
        // counters.
        shadowOf(main).receiveResult(messagesIntent, Activity.RESULT_OK, null);
        assertEquals("14", count.getText().toString());
        assertEquals("14", badge.getText().toString());
    }

    /**
     * Written by each openMessages call, so only the most recently opened message list can be
     * answered through receiveResult.
     */
    private Intent messagesIntent;

    /** Clicks the baby tab's message row and opens the screen it starts. */
    private MsgActivity openMessages(MainActivity main) throws Exception {
        // The message row belongs to the baby tab, so the test must be on that tab when calling
        // this.
        main.findViewById(R.id.tv_message).performClick();
        messagesIntent = nextStarted(main, MsgActivity.class);
        return Robolectric.buildActivity(MsgActivity.class, messagesIntent).setup().get();
    }

    /**
     * A view that isn't VISIBLE skips its whole subtree, so hidden rows add nothing; each text is
     * wrapped in brackets so neighbouring texts can't run together.
     */
    static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append('[').append(((TextView) view).getText()).append(']');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static MsgLitepalDao dao() {
        // Reads the session from the running application, so it sees the same database the screens
        // write to.
        return BaseApplication.getInstance().getDaoSession().getMsgLitepalDao();
    }

    /** Adds notices for the whole kindergarten, numbered after the seed's. */
    private void addNotices(int n) {
        // Notices are appended to the server's live store, so they must be added before the
        // request that should return them.
        JsonArray notices = server.store().getAsJsonArray("notices");
        for (int i = 0; i < n; i++) {
            JsonObject notice = new JsonObject();
            // Ids start at 101, above the seed's; addNotices(2) adds 101 and 102 with titles and
            // contents numbered from 0, all at the same time.
            notice.addProperty("noticeid", 101 + i);
            notice.addProperty("gartenid", 1);
            notice.addProperty("classid", 0);
            notice.addProperty("noticetype", 1);
            notice.addProperty("title", "通知" + i);
            notice.addProperty("content", "内容" + i);
            notice.addProperty("username", "张园长");
            notice.addProperty("addtime", "2019-11-01 08:00:00");
            notice.addProperty("attachjson", "");
            // Each starts with an empty readers array, which the server fills as users open the
            // notice.
            notice.add("readers", new JsonArray());
            notices.add(notice);
        }
    }

    private static AlertDialog versionDialog() throws Exception {
        // Waits for any AlertDialog and then checks the title, so a different AlertDialog shown
        // first fails the title check instead of being skipped.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private static String shownFragments(MainActivity main) {
        List<String> shown = new ArrayList<>();
        // Hidden fragments of the other tabs stay in the manager, so only visible ones are listed,
        // in the manager's order: [GrowFragment] after the second tab, and [] if none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment.getClass().getSimpleName());
            }
        }
        return shown.toString();
    }
}

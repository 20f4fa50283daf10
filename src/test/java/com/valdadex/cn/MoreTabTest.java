/*
 * Covers the screens reached from the main screen's third tab: the monthly attendance record, the
 * phone book and its contact sorting, the settings screen with its cache size and clearing, the
 * about screen's version check and download, and the feedback form. Each test logs in and opens a
 * row through openFromMoreTab, which switches tab, finds the visible MoreFragment, clicks the row
 * and builds the screen from the intent it started. The tests then check what the seeded server
 * returns, or what they changed in its store beforehand. Clicks on one screen are separated by
 * idle so the work each click posts has run before the next one.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.valdadex.cn.entity.ContactBean;
import com.valdadex.cn.ui.activity.AboutForChildActivity;
import com.valdadex.cn.ui.activity.FeedBackActivity;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.ModifyPwdActivity;
import com.valdadex.cn.ui.activity.PhoneBookActivity;
import com.valdadex.cn.ui.activity.SettingActivity;
import com.valdadex.cn.ui.activity.SettingPwdActivity;
import com.valdadex.cn.ui.fragment.MoreFragment;
import com.valdadex.cn.ui.mvp.ui.attendace.AttendanceRecordActivity;
import com.valdadex.cn.utils.ContactUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more tab: attendance record, phone book, settings and about. */
public class MoreTabTest extends JobTestCase {

    @Test
    public void attendanceRecordShowsThisMonthsMarksAndCounters() throws Exception {
        // 小明 (the first student of 13800000001): the seed's days 1 to 22 of this month
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        // The first student is chosen in the selector, so the record shows that student's
        // attendance.
        AttendanceRecordActivity record = openFromMoreTab(main, R.id.rlayout_record, AttendanceRecordActivity.class);
        RecyclerView days = record.findViewById(R.id.recycleView);
        // Both counts are awaited: the adapter can hold 22 days before all 22 rows are laid out,
        // and getChildAt below needs every row.
        waitUntil(() -> days.getAdapter().getItemCount() == 22 && days.getChildCount() == 22);

        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(record, R.id.tv_date));
        // The four counters are the totals of the seed's records for these 22 days, as the screen
        // computes them.
        assertEquals("14", text(record, R.id.tv_normal));
        assertEquals("2", text(record, R.id.tv_come_late));
        assertEquals("3", text(record, R.id.tv_go_early));
        assertEquals("1", text(record, R.id.tv_no_come));
        // Built from today's date so the row names, month then two-digit day, match in any month.
        String month = new SimpleDateFormat("MM-").format(new Date());
        // day: the mark shown (image_0 normal, image_1 sick, image_2 personal, image_3 other leave, -1 none)
        int[][] marks = {{1, 0}, {3, -1}, {7, -1}, {8, 1}, {9, 2}, {10, 3}, {22, 0}};
        int[] images = {R.id.image_0, R.id.image_1, R.id.image_2, R.id.image_3};
        for (int[] mark : marks) {
            // The row index is the day minus one, which relies on the list starting at day 1 with
            // no gaps.
            View row = days.getChildAt(mark[0] - 1);
            // %02d pads the day, so day 1 reads as the month prefix followed by 01.
            assertEquals(month + String.format("%02d", mark[0]), text(row, R.id.tv_name));
            for (int i = 0; i < images.length; i++) {
                // Exactly the expected image is visible and the other three are hidden; a mark of
                // -1, as on day 3, requires all four hidden.
                assertEquals("day " + mark[0] + " mark " + i, i == mark[1],
                        row.findViewById(images[i]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void phoneBookListsTheGartensAndClassTeachersByLetterAndCallsOrTexts() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        // a surname outside the common characters of GB2312
        server.store().getAsJsonArray("teachers").add(new JsonParser().parse("{\"userid\": 206, \"username\": \"闫老师\", "
                + "\"mobileno\": \"13900000006\", \"role\": 2, \"dimissionstatus\": 2, \"gartenid\": 1, \"classlist\": [{\"classid\": 11}]}"));
        PhoneBookActivity book = openFromMoreTab(main, R.id.rlayout_phone_book, PhoneBookActivity.class);
        RecyclerView list = book.findViewById(R.id.recycleView);
        // Four rows: the garten's head and the three teachers of class 11, the one added above
        // included.
        waitUntil(() -> list.getChildCount() == 4);

        // the head of the garten (teacher list) and the teachers of class 11 (extend list), by pinyin initial
        assertEquals("李老师", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("王老师", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("闫老师", text(list.getChildAt(2), R.id.tv_name));
        assertEquals("张园长", text(list.getChildAt(3), R.id.tv_name));
        // the index letters over the groups, then each row's letter avatar
        assertEquals("[L, W, Y, Z, 李, 王, 闫, 张]", drawnTexts(list));

        // Calling asks for confirmation first.
        list.getChildAt(0).findViewById(R.id.iv_dianhua).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要拨打吗?", text(confirm.getWindow().getDecorView(), R.id.dialog_msg));
        // Nothing is started before the confirmation, so the queue is still empty.
        assertNull(shadowOf(book).peekNextStartedActivity());
        confirm.findViewById(R.id.btn_sure).performClick();
        // No wait is needed: the dial intent is started during the click itself.
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // Texting, unlike calling, starts right away with no confirmation; row 3 is the garten's
        // head.
        list.getChildAt(3).findViewById(R.id.iv_duanxin).performClick();
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
    }

    @Test
    public void phoneBookWithoutTeachersShowsTheEmptyView() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        // Replacing the array means the server answers with no teachers at all.
        server.store().add("teachers", new JsonArray());
        PhoneBookActivity book = openFromMoreTab(main, R.id.rlayout_phone_book, PhoneBookActivity.class);
        RecyclerView list = book.findViewById(R.id.recycleView);
        // The single child is the adapter's empty view; its text is reached by walking three
        // levels of that view's layout, so this depends on its nesting.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0))
                .getChildAt(0)).getText().toString());
    }

    @Test
    public void phoneBookShowsTheGartensTeachersWhenTheClassHasNoneAndStopsLoadingWithoutNetwork() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        // Emptying every classlist leaves class 11 without teachers.
        for (JsonElement teacher : server.store().getAsJsonArray("teachers")) {
            teacher.getAsJsonObject().add("classlist", new JsonArray());
        }
        PhoneBookActivity book = openFromMoreTab(main, R.id.rlayout_phone_book, PhoneBookActivity.class);
        RecyclerView list = book.findViewById(R.id.recycleView);
        // Waits for the one remaining row, the garten's head, and for the latest dialog, the
        // loading one, to be closed.
        waitUntil(() -> list.getChildCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[Z, 张]", drawnTexts(list));

        // With the server stopped, a new phone book built from the same intent must still close
        // its loading dialog once its request fails.
        server.stop();
        Robolectric.buildActivity(PhoneBookActivity.class, book.getIntent()).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactsSortByIndexLetterThenPinyinWithOthersLast() {
        List<ContactBean> contacts = new ArrayList<>();
        // Mixes Chinese names, Latin names in both cases and a name starting with a digit.
        for (String name : new String[]{"陈老师", "123", "bob", "蔡老师", "安老师", "Amy"}) {
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contacts.add(contact);
        }
        ContactUtils.sort(contacts);
        StringBuilder names = new StringBuilder();
        for (ContactBean contact : contacts) {
            names.append(contact.getName()).append(' ');
        }
        // Grouped by letter A, B, C with Chinese names placed by their pinyin initial and case
        // ignored for Latin names, and within C the two Chinese names ordered by pinyin; the digit
        // name goes last.
        assertEquals("Amy 安老师 bob 蔡老师 陈老师 123 ", names.toString());
        // Each group's letter once, in sorted order, with # for names that don't start with a
        // letter.
        assertEquals("ABC#", ContactUtils.getIndexString(contacts));
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenPasswordAndAbout() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength makes a 2 MiB file without writing data; it shows as 2.00MB, so the size
            // is divided by 1024 twice and given to two decimals.
            file.setLength(2 * 1024 * 1024);
        }
        SettingPwdActivity settings = openFromMoreTab(main, R.id.rlayout_setting, SettingPwdActivity.class);
        assertEquals("2.00MB", text(settings, R.id.tv_cache_size));

        settings.findViewById(R.id.rlayout_clean_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存?", text(confirm.getWindow().getDecorView(), R.id.dialog_msg));
        // Cancelling leaves the cache untouched.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cached.exists());
        idle();
        settings.findViewById(R.id.rlayout_clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Confirming deletes the file and the label drops to its zero form at once, with no reload
        // needed.
        assertFalse(cached.exists());
        assertEquals("0KB", text(settings, R.id.tv_cache_size));

        idle();
        settings.findViewById(R.id.rlayout_edit_pwd).performClick();
        nextStarted(settings, ModifyPwdActivity.class);
        idle();
        settings.findViewById(R.id.rlayout_about).performClick();
        nextStarted(settings, SettingActivity.class);
    }

    @Test
    public void aboutShowsTheVersionOffersOnlyANewerOneAndOpensTheAboutPage() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        SettingActivity about = openFromMoreTab(main, R.id.rlayout_about, SettingActivity.class);
        // The installed version with a V prefix; the download below is named after the server's
        // newer 1.1.
        assertEquals("V 1.0", text(about, R.id.tv_version));
        // The screen starts a version check of its own; once that has finished, the latest dialog
        // is remembered so the click's dialog can be told apart from it.
        waitForRequests();
        Dialog before = ShadowDialog.getLatestDialog();

        about.findViewById(R.id.rlayout_version).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新增考勤照片查看，修复已知问题。", text(update.getWindow().getDecorView(), android.R.id.message));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(update.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://cdn.example/app/parent-1.1.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath()
                .endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/CampusApp/CampusAppP1.1.apk"));

        // the server's newest is now the installed version 1: no dialog
        JsonArray versions = server.store().getAsJsonArray("versions");
        // Iterates over a copy so removing entries from the real array doesn't disturb the
        // iteration; every record above version 1 is removed.
        for (JsonElement version : versions.deepCopy()) {
            if (((JsonObject) version).get("versioncode").getAsInt() > 1) {
                versions.remove(version);
            }
        }
        idle();
        about.findViewById(R.id.rlayout_version).performClick();
        waitForRequests();
        // After the second check the latest dialog is still the earlier update dialog, so no new
        // one appeared.
        assertSame(update, ShadowDialog.getLatestDialog());

        idle();
        about.findViewById(R.id.rlayout_about).performClick();
        AboutForChildActivity page = Robolectric.buildActivity(AboutForChildActivity.class,
                nextStarted(about, AboutForChildActivity.class)).setup().get();
        assertEquals("关于我们", text(page, R.id.textView));
        assertEquals("V 1.0", text(page, R.id.tv_version));
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        SettingActivity about = openFromMoreTab(main, R.id.rlayout_about, SettingActivity.class);
        about.findViewById(R.id.rlayout_your_idea).performClick();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class,
                nextStarted(about, FeedBackActivity.class)).setup().get();

        // An empty form is refused on the client: a toast, the form stays open and nothing reaches
        // the server.
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "请填写您的意见".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // The store gets its feedbacks key only on the first submission.
        assertFalse(server.store().has("feedbacks"));

        ((TextView) form.findViewById(R.id.edit_content)).setText("  希望能看到每周的食谱  ");
        idle();
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject feedback = server.store().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望能看到每周的食谱", feedback.get("content").getAsString());
        // The sender is the logged-in user 102 and the student is that parent's only student,
        // 1003.
        assertEquals(102, feedback.get("userid").getAsInt());
        assertEquals(1003, feedback.get("studentid").getAsInt());
    }

    /** Selects the third tab, clicks a row of it and starts the screen the row opens. */
    private static <T extends Activity> T openFromMoreTab(MainActivity main, int row, Class<T> screen)
            throws Exception {
        // The tab container id comes from the bottom navigation library's R, not the app's.
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(2).performClick();
        idle();
        View more = null;
        // Fragments of other tabs stay in the manager, so only a visible MoreFragment counts; if
        // none is visible, more stays null and the lookup below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreFragment && fragment.isVisible()) {
                more = fragment.getView();
            }
        }
        assertEquals("更多", text(more, R.id.textView));
        more.findViewById(row).performClick();
        // The screen is built from the intent the row started, so its extras reach it as in the
        // app.
        return Robolectric.buildActivity(screen, nextStarted(main, screen)).setup().get();
    }

    /** The texts the list draws: its index letters, then its rows' letter avatars. */
    private static String drawnTexts(RecyclerView list) {
        List<String> drawn = new ArrayList<>();
        // An anonymous Canvas collects the texts instead of painting them; list.draw runs the item
        // decorations and the children, so texts painted straight onto the canvas, which exist as
        // no view, are caught in drawing order. Only this four-argument drawText overload is
        // recorded.
        list.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn.toString();
    }

    /** Waits until no request is under way and its answer has been handled. */
    private static void waitForRequests() throws Exception {
        // Only running calls are counted, not queued ones; when no request has started yet the
        // wait returns at once.
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling afterwards runs the callbacks the finished calls posted to the main thread.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        // Overloads the base class's Activity version for any view; matching the view's own id
        // first lets a caller pass the TextView itself, and findViewById also reaches into a
        // dialog's decor view.
        View view = parent.getId() == id ? parent : parent.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}

/*
 * Exercises the baby-task, leave and recipe screens reached from the main screen after login,
 * against server data that tests edit before login and read back afterwards through server.store()
 * and server.find. openTasks and openTask follow started intents into real activities. column
 * waits until a given number of task rows show a view's text. layOut measures a list at 480 by
 * 30000 pixels so every row is created. shown flattens view texts into bracketed strings, and
 * pickDay answers a date dialog. Rows exist only after layout, so every row read goes through
 * layOut or column.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.entity.FamilyMask;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.gen.FamilyMaskDao;
import com.valdadex.cn.ui.activity.AddRecordActivity;
import com.valdadex.cn.ui.activity.AskForLeaveActivity;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.RecipeActivity;
import com.valdadex.cn.ui.mvp.ui.attendace.AttendanceRecordActivity;
import com.valdadex.cn.ui.mvp.ui.bbytask.BbyTaskActivity;
import com.valdadex.cn.ui.mvp.ui.bbytask.BbyTaskDetailsActivity;
import com.valdadex.cn.widget.ExpandableTextView;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Baby tasks (list, details, handing in), asking for leave and the week's recipes, from the baby tab. */
public class TasksLeaveRecipeTest extends JobTestCase {

    @Test
    public void maskedTaskRowOpensTheTasksAndTheirDetailsWithPictures() throws Exception {
        // A FamilyMask of type 1002 is inserted before login, so the main screen starts with the
        // mask showing.
        FamilyMaskDao masks = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getFamilyMaskDao();
        masks.insert(new FamilyMask(null, 1002));
        MainActivity main = logIn("13800000002", "654321");
        // Advances 1500 ms of looper time so that delayed main-screen work runs before the mask is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View mask = main.findViewById(R.id.tv_msk);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // Opening the task list both hides the mask and deletes every FamilyMask row.
        BbyTaskActivity list = openTasks(main);
        assertEquals(View.GONE, mask.getVisibility());
        assertTrue(masks.loadAll().isEmpty());
        // tasks 4, 3 (past its deadline), 2 and 1 (handed in)
        assertEquals(Arrays.asList("未完成", "已截止", "未完成", "已完成"), column(list, 4, R.id.tv_state));

        // Row 0 is task 4, the first in the list order shown above.
        BbyTaskDetailsActivity details = openTask(list, 0);
        assertEquals("王老师 2019-10-10 09:00", text(details, R.id.tv_build_task_name));
        assertEquals("计划截止时间：2099-12-31", text(details, R.id.tv_complet_time));
        assertEquals("请上传一张全家福并介绍家人。", text(details, R.id.tv_task_introduce));
        assertEquals("完成情况：未完成", text(details, R.id.tv_complet_state));
        GridView grid = details.findViewById(R.id.gridview);
        // The picture grid has no adapter until the details finish loading, so the count of two is
        // read only after waiting.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second picture opens ImagesActivity at position 1 with the whole picture
        // list as data, so item 1 of data is that same picture.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_feed_grid_img).performClick();
        Intent viewer = nextStarted(details, ImagesActivity.class);
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("http://cdn.example/task/4-b.jpg", ((List<Images>) viewer.getSerializableExtra("data")).get(1).getUrl());

        // Row 1 is task 3, past its deadline, so its state reads expired and the hand-in button is
        // gone.
        BbyTaskDetailsActivity expired = openTask(list, 1);
        assertEquals("完成情况：已截止", text(expired, R.id.tv_complet_state));
        assertEquals(View.GONE, expired.findViewById(R.id.tv_add_record).getVisibility());
    }

    @Test
    public void longTaskListIsPagedAndReloadedWhole() throws Exception {
        JsonArray tasks = server.store().getAsJsonArray("tasks");
        // Adds 22 copies of the first task, ids 100 to 121, which with the four stored tasks makes
        // 26.
        for (int id = 100; id < 122; id++) {
            JsonObject task = tasks.get(0).getAsJsonObject().deepCopy();
            task.addProperty("taskid", id);
            task.addProperty("title", "任务" + id);
            tasks.add(task);
        }
        BbyTaskActivity list = openTasks(logIn("13800000002", "654321"));
        // Twenty rows are the first page, newest first, so its top row is the copy with id 121.
        List<String> titles = column(list, 20, R.id.tv_title);
        assertEquals("任务121", titles.get(0));
        // Waiting for 26 rows makes the list fetch its second page, whose six rows are ids 101 and
        // 100 followed by the four original tasks.
        titles = column(list, 26, R.id.tv_title);
        assertEquals(Arrays.asList("任务101", "任务100", "我的全家福", "读一本绘本", "拍一张秋天的树叶", "和宝贝一起整理玩具"),
                titles.subList(20, 26));
        // a task handed in from the second page: the list is loaded again from its first page
        BbyTaskDetailsActivity details = openTask(list, 20);
        details.findViewById(R.id.tv_add_record).performClick();
        waitUntil(() -> shown(details.getWindow().getDecorView()).contains("提交成功"));
        // column waits again for all 26 rows, so the state is read only once the reload has
        // reached the second page.
        assertEquals("已完成", column(list, 26, R.id.tv_state).get(20));
    }

    @Test
    public void emptyTaskListShowsTheEmptyView() throws Exception {
        // Replacing tasks with an empty array leaves the list with no rows to load.
        server.store().add("tasks", new JsonArray());
        BbyTaskActivity list = openTasks(logIn("13800000002", "654321"));
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The empty text is searched for under the laid-out list, so layOut must run on each poll.
        waitUntil(() -> shown(layOut(rows)).contains("暂无专题"));
    }

    @Test
    public void plainTaskIsHandedInAtOnceAndTheListShowsItDone() throws Exception {
        // Moving task 3's deadline into the future keeps it open, so row 1 offers the plain
        // hand-in button.
        server.find("tasks", "taskid", 3).addProperty("deadline", "2099-12-31");
        BbyTaskActivity list = openTasks(logIn("13800000002", "654321"));
        BbyTaskDetailsActivity details = openTask(list, 1);
        TextView handIn = details.findViewById(R.id.tv_add_record);
        assertEquals("宝贝已经完成了", handIn.getText().toString());
        handIn.performClick();
        waitUntil(() -> shown(details.getWindow().getDecorView()).contains("提交成功"));
        assertEquals("完成情况：已完成", text(details, R.id.tv_complet_state));
        assertEquals(View.GONE, handIn.getVisibility());
        // The server must now hold a reply for task 3 with studentid 1003.
        assertEquals(1003, server.find("taskreplies", "taskid", 3).get("studentid").getAsInt());
        // The list row reads done without being reopened.
        assertEquals("已完成", column(list, 4, R.id.tv_state).get(1));
    }

    @Test
    public void typeOneTaskIsHandedInWithTextAndPicturesThroughTheRecordScreen() throws Exception {
        // The chosen album files are prepared before login, then compared with what was uploaded.
        ArrayList<AlbumFile> chosen = pictures(64, 8);
        BbyTaskActivity list = openTasks(logIn("13800000002", "654321"));
        BbyTaskDetailsActivity details = openTask(list, 2);
        assertEquals("提交任务", text(details, R.id.tv_add_record));
        details.findViewById(R.id.tv_add_record).performClick();
        // The details screen starts the record screen for a result, and the same intent is built
        // into a real AddRecordActivity and later passed back.
        ShadowActivity.IntentForResult asked = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(AddRecordActivity.class.getName(), asked.intent.getComponent().getClassName());
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class, asked.intent).setup().get();
        ((EditText) record.findViewById(R.id.et_content)).setText("我们找到一片红叶");
        record.findViewById(R.id.tv_add_pic).performClick();
        // Calling AlbumActivity.sResult directly hands the chosen files to the record screen
        // without any album being shown.
        AlbumActivity.sResult.onAction(chosen);
        record.findViewById(R.id.tv_submit).performClick();
        waitUntil(record::isFinishing);
        // Submitting finishes the record screen with RESULT_OK once the upload is done.
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());

        JsonObject reply = server.find("taskreplies", "taskid", 2);
        assertEquals("我们找到一片红叶", reply.get("replycontent").getAsString());
        // replyattachjson is stored as a string and is parsed again, and its pic field is what
        // assertUploaded compares with the chosen files.
        assertUploaded(chosen, new JsonParser().parse(reply.get("replyattachjson").getAsString()).getAsJsonObject()
                .get("pic").getAsString());
        // Returning RESULT_OK by hand makes the details screen show done, the reply text and two
        // pictures.
        shadowOf(details).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("完成情况：已完成", text(details, R.id.tv_complet_state));
        ExpandableTextView replied = details.findViewById(R.id.etv);
        waitUntil(() -> "我们找到一片红叶".equals(replied.textView.getText().toString()));
        assertEquals(2, ((GridView) details.findViewById(R.id.item_feed_grid)).getAdapter().getCount());
        assertEquals("已完成", column(list, 4, R.id.tv_state).get(2));
    }

    @Test
    public void recordWithoutPicturesAndLeaveWithoutTypeAreNotSent() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        BbyTaskDetailsActivity details = openTask(openTasks(main), 2);
        details.findViewById(R.id.tv_add_record).performClick();
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) record.findViewById(R.id.et_content)).setText("只有文字");
        record.findViewById(R.id.tv_submit).performClick();
        // Text without pictures is refused with a toast before anything is sent.
        assertEquals("请填写内容并添加图片", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_leave).performClick();
        AskForLeaveActivity leave = Robolectric.buildActivity(AskForLeaveActivity.class,
                nextStarted(main, AskForLeaveActivity.class)).setup().get();
        leave.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "请选择请假类型和起止时间".equals(ShadowToast.getTextOfLatestToast()));
        // The leave screen stays open, no leaves entry appears in the server store, and no reply
        // was saved for task 2.
        assertTrue(!leave.isFinishing() && !server.store().has("leaves"));
        assertNull(server.find("taskreplies", "taskid", 2));
    }

    @Test
    public void leaveIsSentAndShowsInTheAttendanceRecord() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        main.findViewById(R.id.tv_leave).performClick();
        AskForLeaveActivity leave = Robolectric.buildActivity(AskForLeaveActivity.class,
                nextStarted(main, AskForLeaveActivity.class)).setup().get();
        leave.findViewById(R.id.tv_leave_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("事假", text(leave, R.id.tv_leave_type));
        leave.findViewById(R.id.tv_begin_time).performClick();
        // Leave starts today and ends tomorrow, each day set by pickDay on the dialog that the tap
        // opens.
        pickDay(LocalDate.now());
        leave.findViewById(R.id.tv_end_time).performClick();
        pickDay(LocalDate.now().plusDays(1));
        leave.findViewById(R.id.tv_submit).performClick();
        waitUntil(leave::isFinishing);
        assertEquals("请假成功", ShadowToast.getTextOfLatestToast());

        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rlayout_record).performClick();
        AttendanceRecordActivity record = Robolectric.buildActivity(AttendanceRecordActivity.class,
                nextStarted(main, AttendanceRecordActivity.class)).setup().get();
        RecyclerView rows = record.findViewById(R.id.recycleView);
        // A yyyy-MM-dd string is 10 characters long, so substring(5) drops the year and its dash
        // and keeps MM-dd as the record rows show it.
        String today = LocalDate.now().toString().substring(5);
        waitUntil(() -> shown(layOut(rows)).contains("[" + today + "]"));
        // Only the row for today is required to show image_2, and other rows are not checked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (today.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.image_2).getVisibility());
            }
        }
    }

    @Test
    public void recipesShowThisWeekFromMondayToSunday() throws Exception {
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so subtracting value -
        // 1 days gives this week's Monday, for example going back 2 days on a Wednesday (3).
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        JsonArray recipes = server.store().getAsJsonArray("recipes");
        // The copies fall on last Sunday (-1), this Sunday (6) and next Monday (7), each with week
        // set to its ISO day number.
        for (int day : new int[]{-1, 6, 7}) {
            JsonObject recipe = recipes.get(0).getAsJsonObject().deepCopy();
            recipe.addProperty("week", monday.plusDays(day).getDayOfWeek().getValue());
            recipe.addProperty("daytime", monday.plusDays(day).toString());
            recipes.add(recipe);
        }
        MainActivity main = logIn("13800000002", "654321");
        main.findViewById(R.id.tv_recipe).performClick();
        RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, nextStarted(main, RecipeActivity.class))
                .setup().get();
        RecyclerView rows = recipe.findViewById(R.id.recycleView);
        // Six rows are expected: the days shown below are Monday to Friday plus this Sunday, and
        // the copies at -1 and 7 fall outside the week.
        waitUntil(() -> rows.getAdapter().getItemCount() == 6);
        layOut(rows);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            days.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_day)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_date)).getText());
        }
        assertEquals(Arrays.asList("一 " + monday, "二 " + monday.plusDays(1), "三 " + monday.plusDays(2),
                "四 " + monday.plusDays(3), "五 " + monday.plusDays(4), "日 " + monday.plusDays(6)), days);
        // The first row's first meal name shows that the copied meal data is bound too.
        assertEquals("早餐", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_first_name)).getText().toString());
    }

    /**
     * Taps the baby-task entry on the main screen and builds the list from the intent it started.
     */
    private static BbyTaskActivity openTasks(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_bbytask).performClick();
        return Robolectric.buildActivity(BbyTaskActivity.class, nextStarted(main, BbyTaskActivity.class)).setup().get();
    }

    /** Taps a row of the task list and opens the details once they are loaded. */
    private static BbyTaskDetailsActivity openTask(BbyTaskActivity list, int row) throws Exception {
        // layOut runs first because a row can only be clicked once it exists, and after that the
        // row index matches the adapter position.
        layOut(list.findViewById(R.id.recycleView)).getChildAt(row).performClick();
        BbyTaskDetailsActivity details = Robolectric.buildActivity(BbyTaskDetailsActivity.class,
                nextStarted(list, BbyTaskDetailsActivity.class)).setup().get();
        // A non-empty title means the details have loaded.
        waitUntil(() -> text(details, R.id.tv_title).length() > 0);
        return details;
    }

    /** Waits for this many rows of the task list and returns the text each shows in a view. */
    private static List<String> column(BbyTaskActivity list, int rows, int id) throws Exception {
        RecyclerView view = list.findViewById(R.id.recycleView);
        List<String> texts = new ArrayList<>();
        waitUntil(() -> {
            // texts is cleared on every poll so one partial read never adds to the next, and the
            // wait ends only at exactly rows entries.
            texts.clear();
            if (view.getAdapter().getItemCount() > 0) {
                layOut(view);
                for (int i = 0; i < view.getChildCount(); i++) {
                    TextView text = view.getChildAt(i).findViewById(id);
                    // Rows that lack the view add nothing.
                    if (text != null) {
                        texts.add(text.getText().toString());
                    }
                }
            }
            return texts.size() == rows;
        });
        return texts;
    }

    /** Lays a list out tall enough to hold all its rows. */
    private static RecyclerView layOut(RecyclerView list) {
        // An exact height of 30000 px at 480 px wide is room enough for every row to be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 30000);
        return list;
    }

    /** The texts of the views under this one, each in brackets. */
    private static String shown(View view) {
        // A TextView is returned before its children are searched, and EditText and Button count
        // here too because they are TextViews.
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        // The loop condition stops at once for a plain View, which yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Answers the time picker on the screen with this day (the time left as it stands). */
    private static void pickDay(LocalDate day) {
        // Walks the dialog breadth-first: views grows while it is scanned, as each view appends
        // its children to the end.
        List<View> views = new ArrayList<>(Collections.singletonList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        View confirm = null;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof DatePicker) {
                ((DatePicker) view).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            } else if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                // The last view in the walk that reads 确定 is kept as the confirm button.
                confirm = view;
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        // Confirm is tapped only after the date has been set, so the dialog reports the new day.
        confirm.performClick();
    }
}

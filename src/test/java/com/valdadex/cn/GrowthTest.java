/*
 * Robolectric tests cover the growth tab: paging the student's records, an empty or refused list,
 * a record's pictures and video, and new records made from album pictures or from a device or
 * camera video. A new record is sent from BuildGrowActivity, and the test then runs UpadateService
 * itself from the intent the screen started. After that it reads the record the server stores as
 * growid 25. Activity results are passed back by hand from each finished screen to the one that
 * started it. Videos is a content provider that answers MediaStore video queries with the files a
 * test adds to it.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.VideoView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.service.UpadateService;
import com.valdadex.cn.ui.activity.CameraActivity;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.SystemVideoActivity;
import com.valdadex.cn.ui.activity.VideoPlayActivity;
import com.valdadex.cn.ui.fragment.GrowFragment;
import com.valdadex.cn.ui.mvp.ui.baby.BabyFragment;
import com.valdadex.cn.ui.mvp.ui.grow.BuildGrowActivity;
import com.valdadex.cn.ui.mvp.ui.grow.GrowDetailsActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The growth tab: the student's records, a record's pictures and video, and a new record with pictures or a video. */
public class GrowthTest extends JobTestCase {

    @Test
    public void listShowsTwentyRecordsAPageAndMoreOnScrollUntilTheTotal() throws Exception {
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        RecyclerView list = openGrowthTab(main);
        // The first page holds 20 records.
        waitUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 20);
        assertEquals("搭了一座积木塔", rowText(list, 0, R.id.tv_introduce));
        // image_2 is the first picture slot. Row 0 shows one picture and row 2 shows three.
        assertPictures(list, 0, View.VISIBLE, View.GONE, View.GONE);
        assertPictures(list, 2, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        // Scrolling to the last loaded row fetches the remaining two, for 22 records. The footer
        // then sits at position 22.
        list.scrollToPosition(20);
        waitUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 22);
        list.scrollToPosition(22);
        waitUntil(() -> "没有更多数据".equals(rowText(list, 22, 0)));
        assertEquals("第一天上幼儿园", rowText(list, 21, R.id.tv_introduce));
    }

    @Test
    public void noRecordsShowTheEmptyViewAndARefusedListTheServerMessage() throws Exception {
        // Removing the only record of student 1003 gives this parent's list the empty text.
        server.store().getAsJsonArray("growths").remove(server.find("growths", "studentid", 1003));
        RecyclerView list = openGrowthTab(logIn("13800000002", "654321"));
        waitUntil(() -> shows(list, "暂无成长记录"));
        // Once the student is gone from the parent's list the server refuses the growth list, and
        // a fresh MainActivity shows its message.
        server.find("parents", "userid", 102).getAsJsonArray("students").remove(0);
        openGrowthTab(Robolectric.buildActivity(MainActivity.class).setup().get()); // the app opened again
        waitUntil(() -> "没有这个宝宝".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecordsPicturesOpenInAPagerAndItsVideoPlays() throws Exception {
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        RecyclerView list = openGrowthTab(main);
        // rowText stays null until row 2 is laid out, so this waits for the data to arrive.
        waitUntil(() -> rowText(list, 2, R.id.tv_introduce) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_2).performClick();
        GrowDetailsActivity pictures = Robolectric.buildActivity(GrowDetailsActivity.class,
                nextStarted(main, GrowDetailsActivity.class)).setup().get();
        assertEquals("万圣节装扮", ((TextView) pictures.findViewById(R.id.tv_content)).getText().toString());
        // After a left swipe the pager holds the record's three pictures and starts at "1/3".
        swipeLeft(pictures);
        ViewPager pager = pictures.findViewById(R.id.viewpager);
        TextView title = pictures.findViewById(R.id.tv_title);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3", title.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        list.scrollToPosition(7);
        waitUntil(() -> rowText(list, 7, R.id.tv_introduce) != null);
        // Row 7 shows a single slot, and its details lead to the player instead of a picture
        // pager.
        assertPictures(list, 7, View.VISIBLE, View.GONE, View.GONE);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        GrowDetailsActivity video = Robolectric.buildActivity(GrowDetailsActivity.class,
                nextStarted(main, GrowDetailsActivity.class)).setup().get();
        assertEquals("学会了骑自行车", ((TextView) video.findViewById(R.id.tv_content)).getText().toString());
        swipeLeft(video);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                nextStarted(video, VideoPlayActivity.class)).setup().get();
        ShadowVideoView playing = shadowOf((VideoView) player.findViewById(R.id.video_player));
        // The player gets the media host joined to the record's video key and starts playing.
        assertEquals("http://media.example/grow/1001-15-video.mp4", playing.getVideoPath());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());
    }

    @Test
    public void aNewRecordWithAlbumPicturesIsUploadedInOrderAndRefreshesTheListAndTheClassFeed() throws Exception {
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        RecyclerView list = openGrowthTab(main);
        waitUntil(() -> rowText(list, 0, R.id.tv_introduce) != null);
        BuildGrowActivity build = openNewRecord(main);
        ((TextView) build.findViewById(R.id.et_content)).setText("第一次画画");
        build.findViewById(R.id.tv_date).performClick();
        // The date dialog's content holds the DatePicker as child 0 and a button bar as child 1.
        // Child 1 of that bar confirms the choice.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) picker.getChildAt(0)).updateDate(2019, 10, 20);
        ((ViewGroup) picker.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("2019-11-20", ((TextView) build.findViewById(R.id.tv_date)).getText().toString());
        addMedia(build, 0);
        nextStarted(build, AlbumActivity.class);
        ArrayList<AlbumFile> chosen = pictures(64, 8);
        AlbumActivity.sResult.onAction(chosen);
        // Removing post 12 from the store means that, once the feed refreshes after the upload,
        // its first post is a different one.
        server.store().getAsJsonArray("posts").remove(server.find("posts", "showid", 12));

        JsonObject record = submit(build, "第一次画画");
        assertEquals("2019-11-20", record.get("playdate").getAsString());
        assertUploaded(chosen, new JsonParser().parse(record.get("attachjson").getAsString()).getAsJsonObject()
                .get("pic").getAsString());
        // After the upload the list reloads its first page: the new record comes first and the
        // page is still 20 long.
        waitUntil(() -> "上传好了".equals(ShadowToast.getTextOfLatestToast())
                && "第一次画画".equals(rowText(list, 0, R.id.tv_introduce))
                && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 20);
        assertPictures(list, 0, View.VISIBLE, View.VISIBLE, View.GONE);
        BaseQuickAdapter feed = (BaseQuickAdapter) ((RecyclerView) fragment(main, BabyFragment.class).getView()
                .findViewById(R.id.recycleView)).getAdapter();
        // The class feed must have reloaded too, since its first post is now the one that followed
        // the removed post 12.
        waitUntil(() -> "秋游通知：周五去郊野公园。".equals(((ClassFeed.DataBean) feed.getData().get(0)).getContent()));
    }

    @Test
    public void aNewRecordTakesOneDeviceVideoRefusesTooBigOnesAndRecordsThroughTheCamera() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        RecyclerView list = openGrowthTab(main);
        BuildGrowActivity build = openNewRecord(main);
        addMedia(build, 1);
        Intent pick = nextStarted(build, SystemVideoActivity.class);
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "long.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 17 << 20 is 17 MiB. setLength makes a file that large without writing data, enough
            // to be refused as too big.
            file.setLength(17 << 20);
        }
        // Created under the authority "media", the provider receives the MediaStore video queries
        // the picker makes.
        Robolectric.buildContentProvider(Videos.class).create("media").get().files.add(big);
        SystemVideoActivity videos = Robolectric.buildActivity(SystemVideoActivity.class, pick).setup().get();
        RecyclerView grid = videos.findViewById(R.id.recycleView);
        // Item 0 is the record-with-camera cell and item 1 is the large file.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(videos.getString(R.string.toast_upload_big), ShadowToast.getTextOfLatestToast());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent record = nextStarted(videos, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, record).setup().get();
        // The camera screen at once starts the system capture action for a result.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        byte[] recorded = new byte[6 << 20]; // over the SDK's 4 MB threshold: sent in blocks and chunks
        // The fixed seed makes the recorded bytes the same on every run.
        new Random(15).nextBytes(recorded);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes through the file provider's address it was given
        try (OutputStream out = new FileOutputStream(
                camera.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            out.write(recorded);
        }
        // The result goes back down the chain: camera to video list, then video list to the
        // new-record screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        answer(videos, record, camera);
        answer(build, pick, videos);

        JsonObject grow = submit(build, "");
        String key = new JsonParser().parse(grow.get("attachjson").getAsString()).getAsJsonObject()
                .get("video").getAsString();
        assertArrayEquals(recorded, server.uploads().get(key));
        // This parent now has two records, and the newest row shows the date the server stored.
        waitUntil(() -> "上传好了".equals(ShadowToast.getTextOfLatestToast())
                && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2
                && grow.get("playdate").getAsString().equals(rowText(list, 0, R.id.tv_date)));
    }

    private static RecyclerView openGrowthTab(MainActivity main) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, GrowFragment.class).getView().findViewById(R.id.recycleView);
    }

    private static Fragment fragment(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test when no fragment of that type is attached.
        throw new AssertionError(type + " not shown");
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A null lets callers poll with waitUntil until the row is laid out.
        if (row == null) {
            return null;
        }
        // Id 0 means the row itself is a TextView, as the footer is.
        return ((TextView) (id == 0 ? row.itemView : row.itemView.findViewById(id))).getText().toString();
    }

    private static void assertPictures(RecyclerView list, int position, int first, int second, int third) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(first, row.findViewById(R.id.image_2).getVisibility());
        assertEquals(second, row.findViewById(R.id.image_1).getVisibility());
        assertEquals(third, row.findViewById(R.id.image).getVisibility());
    }

    private static BuildGrowActivity openNewRecord(MainActivity main) throws Exception {
        Toolbar toolbar = fragment(main, GrowFragment.class).getView().findViewById(R.id.toolbar);
        main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, toolbar.getMenu()); // as each time the menu shows
        // Exactly one item shows that preparing the menu adds no duplicates.
        assertEquals(1, toolbar.getMenu().size());
        toolbar.findViewById(R.id.action_new_build).performClick();
        return Robolectric.buildActivity(BuildGrowActivity.class, nextStarted(main, BuildGrowActivity.class)).setup().get();
    }

    /** Taps the add cell (the last one) and picks "照片" (0) or "视频" (1). */
    private static void addMedia(BuildGrowActivity build, int choice) {
        RecyclerView cells = build.findViewById(R.id.recycleView);
        // The add cell is always the last cell.
        cells.findViewHolderForAdapterPosition(cells.getAdapter().getItemCount() - 1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
    }

    /** Sends the record, runs the upload service as Android would, and returns the record the server then holds. */
    private JsonObject submit(BuildGrowActivity build, String content) throws Exception {
        build.findViewById(R.id.tv_submit).performClick();
        assertEquals("正在上传", ShadowToast.getTextOfLatestToast());
        // The screen closes as soon as the upload starts.
        assertTrue(build.isFinishing());
        // The service is built from the intent the screen started and gets startId 1, as Android
        // would deliver it.
        Robolectric.buildService(UpadateService.class, shadowOf(build).getNextStartedService())
                .create().startCommand(0, 1);
        // The store goes from 24 to 25 growth records, and the new one has growid 25.
        waitUntil(() -> server.store().getAsJsonArray("growths").size() == 25);
        JsonObject record = server.find("growths", "growid", 25);
        assertEquals(content, record.get("content").getAsString());
        return record;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void answer(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's result code and intent reach the caller as the answer to the
        // intent it started.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void swipeLeft(Activity activity) {
        long time = SystemClock.uptimeMillis();
        // The finger moves 200 pixels to the left within 40 ms.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** The device's videos as MediaStore lists them (no thumbnails). */
    public static class Videos extends ContentProvider {
        /**
         * Tests add files after the provider is created, and query lists them in this order.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, and each row fills them as path, id,
            // MIME type, name and name.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external video URI gets rows, with ids counting from 1. Any other URI,
            // thumbnails included, gets an empty cursor.
            for (int i = 0; uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) && i < files.size(); i++) {
                String name = files.get(i).getName();
                cursor.addRow(new Object[]{files.get(i).getPath(), i + 1, "video/mp4", name, name});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

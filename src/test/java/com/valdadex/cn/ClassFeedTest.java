/*
 * Robolectric tests drive the baby tab's feed, the feed-message list, the post-details screen, the
 * picture viewer, the head-picture change and the check-in photo against the in-memory `server`
 * inherited from JobTestCase. Each test edits the server's JSON store, logs in and waits with
 * `waitUntil` for asynchronous loads. It then taps real views and checks both what the screen
 * shows and what the store now holds. The helpers at the end scroll rows into view and gather
 * visible text recursively. They also fake a pull-to-refresh, fill and send the reply dialog,
 * confirm deletions and briefly remove a post so the server refuses an action on it.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdadex.cn.adapter.BabyAdapter;
import com.valdadex.cn.base.BaseApplication;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.FeedMsg;
import com.valdadex.cn.entity.ReplyList;
import com.valdadex.cn.ui.activity.FeedMsgActivity;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.VideoPlayActivity;
import com.valdadex.cn.ui.mvp.ui.feedmsgdetail.FeedMsgDetailActivity;
import com.valdadex.cn.utils.SpUtils;
import com.valdadex.cn.widget.BigPicDialog;
import com.valdadex.cn.widget.WebLinkSpan;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The baby tab: the class feed and what a parent does with its posts, the post details, the head picture and the check-in photo. */
public class ClassFeedTest extends JobTestCase {

    @Test
    public void feedShowsTheClassPostsTenAPageLoadsMoreOnScrollAndRefreshes() throws Exception {
        // Post 9 sits at row 3, since rows run from the newest showid down (12 at row 0). Its URL
        // is shown as a link label backed by a WebLinkSpan.
        server.find("posts", "showid", 9).addProperty("content", "看这里 http://www.kindergarten.example/numbers");
        MainActivity main = logIn("13800000002", "654321");
        RecyclerView list = feed(main);
        View first = row(list, 0);
        // Name, text and time are joined with spaces so that one assertion checks all three fields
        // of the newest post.
        assertEquals("王老师 秋游的照片来啦！ 10-25 15:30", text(first, R.id.item_feed_name) + " " + text(first, R.id.etv) + " "
                + text(first, R.id.tv_time));
        assertEquals(5, ((GridView) first.findViewById(R.id.item_feed_grid)).getAdapter().getCount());
        assertEquals("小明家长", text(row(list, 1), R.id.item_feed_like_content).trim());
        assertEquals("小明家长: 好热闹！", text(row(list, 2), R.id.fist_listView));
        // The expandable text view keeps the actual TextView as its first child, and that TextView
        // holds the spanned text.
        TextView linked = (TextView) ((ViewGroup) row(list, 3).findViewById(R.id.etv)).getChildAt(0);
        assertEquals("看这里 网页链接", linked.getText().toString());
        ((Spanned) linked.getText()).getSpans(0, linked.length(), WebLinkSpan.class)[0].onClick(linked);
        assertEquals("http://www.kindergarten.example/numbers", shadowOf(main).getNextStartedActivity().getDataString());

        // Binding row 9, the last row of the first page, makes the feed fetch the next page.
        // Twelve posts plus one footer row give 13 items.
        row(list, 9);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // The name and reply texts are concatenated with no separator, so the expected string runs
        // them together.
        assertEquals("李老师乐乐家长: 谢谢老师！", text(row(list, 11), R.id.item_feed_name) + text(row(list, 11), R.id.fist_listView));
        // Id 0 reads the footer row's own text.
        assertEquals("没有更多数据", text(row(list, 12), 0));

        // The new post is pushed straight into the store, so only a refresh can bring it into the
        // list.
        server.store().getAsJsonArray("posts").add(new JsonParser().parse("{showid: 15, classid: 11, adduser: 202, addusername: '李老师',"
                + " adduserheadpic: '', addtime: '2019-10-28 09:00:00', content: '新的一周', likelist: [], replylist: []}"));
        // The list is scrolled back to its top first, because the swipe layout only starts a
        // refresh when its child cannot scroll further up.
        row(list, 0);
        pullDown(list);
        waitUntil(() -> "新的一周".equals(text(row(list, 0), R.id.etv)));
        // A refresh reloads only the first page, so 13 items shrink to ten posts plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    @Test
    public void aClassWithoutPostsShowsTheEmptyView() throws Exception {
        // Moving every post to class 12 leaves the class the feed loads with nothing to show.
        server.store().getAsJsonArray("posts").forEach(p -> p.getAsJsonObject().addProperty("classid", 12));
        RecyclerView list = logIn("13800000002", "654321").findViewById(R.id.recycleView);
        // The single item is the empty view, not a post.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("暂无动态", text(row(list, 0), 0));
    }

    @Test
    public void likeAndUnlikeChangeTheThumbAndLikersAtOnceAndOnTheServer() throws Exception {
        RecyclerView list = feed(logIn("13800000002", "654321"));
        // Row 7 is post 5, which the logged-in parent (user 102) has already liked, so it starts
        // with the filled thumb.
        View likedBefore = row(list, 7);
        assertEquals(R.drawable.ic_icon_dianzan_copy, icon(likedBefore));
        // The row changes at once. The store is only checked with waitUntil because the unlike
        // request reaches it later.
        likedBefore.findViewById(R.id.item_feed_like).performClick();
        assertEquals("小明家长", text(likedBefore, R.id.item_feed_like_content).trim());
        assertEquals(R.drawable.ic_icon_zan, icon(likedBefore));
        waitUntil(() -> likers(5).equals("[101]"));

        // Post 12 starts with no likes. One click adds this parent's name and id 102, and a second
        // click removes them and hides the likers line.
        View none = row(list, 0);
        none.findViewById(R.id.item_feed_like).performClick();
        assertEquals("乐乐家长", text(none, R.id.item_feed_like_content).trim());
        assertEquals(R.drawable.ic_icon_dianzan_copy, icon(none));
        waitUntil(() -> likers(12).equals("[102]"));
        none.findViewById(R.id.item_feed_like).performClick();
        assertEquals(View.GONE, none.findViewById(R.id.item_feed_like_content).getVisibility());
        waitUntil(() -> likers(12).equals("[]"));
    }

    @Test
    public void commentAndReplyShowOnceTheServerKeepsThemUnderTheirReplyIds() throws Exception {
        RecyclerView list = feed(logIn("13800000002", "654321"));
        View post = row(list, 2);
        ViewGroup replies = post.findViewById(R.id.fist_listView);
        // These are the adapter's own reply objects, so the ids the server assigns can be checked
        // on them after each send.
        List<ReplyList> shown = ((BabyAdapter) list.getAdapter()).getItem(2).getReplylist();
        // While post 10 is missing from the store the comment is refused, and the next assertion
        // checks that nothing was appended.
        refusedWhileGone(server.find("posts", "showid", 10), () -> {
            post.findViewById(R.id.item_feed_comment).performClick();
            send("真热闹");
        });
        assertEquals("小明家长: 好热闹！", text(post, R.id.fist_listView));
        post.findViewById(R.id.item_feed_comment).performClick();
        send("真热闹");
        waitUntil(() -> "小明家长: 好热闹！乐乐家长: 真热闹".equals(text(post, R.id.fist_listView)));
        // The locally added reply takes the id the server gave it (6), which later deletions
        // depend on.
        assertEquals(6, shown.get(1).getReplyid());

        // Tapping another parent's reply opens the dialog addressed to its writer. The sent reply
        // then carries parentid 5 and parentuserid 101.
        replies.getChildAt(0).performClick();
        assertEquals("回复 小明家长", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reply_input)).getHint());
        send("是呀");
        waitUntil(() -> "小明家长: 好热闹！乐乐家长: 真热闹乐乐家长回复小明家长: 是呀".equals(text(post, R.id.fist_listView)));
        assertEquals(7, shown.get(2).getReplyid());
        assertEquals("[5 小明家长: 好热闹！, 6 乐乐家长: 真热闹, 7 乐乐家长回复小明家长(5,101): 是呀]", replies(10));

        // Child 2 is the parent's own reply 7. Deleting it shrinks the view to two entries and
        // removes it from the store.
        replies.getChildAt(2).performLongClick();
        confirm();
        waitUntil(() -> replies.getChildCount() == 2);
        assertEquals("[5 小明家长: 好热闹！, 6 乐乐家长: 真热闹]", replies(10));
    }

    @Test
    public void ownPostAndReplyCanBeDeletedOthersAreNotOffered() throws Exception {
        RecyclerView list = feed(logIn("13800000002", "654321"));
        // Post 12 belongs to someone else, so its delete button stays hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // the main screen's offer of the new version
        Dialog before = ShadowDialog.getLatestDialog();
        ((ViewGroup) row(list, 2).findViewById(R.id.fist_listView)).getChildAt(0).performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Row 6 is post 6, whose only reply is this parent's own, so deleting it leaves no reply
        // text and an empty server list.
        View own = row(list, 6);
        ((ViewGroup) own.findViewById(R.id.fist_listView)).getChildAt(0).performLongClick();
        confirm();
        waitUntil(() -> text(own, R.id.fist_listView).isEmpty());
        assertEquals("[]", replies(6));

        View post = row(list, 5);
        assertEquals("周末带乐乐去了植物园。", text(post, R.id.etv));
        // Row 5 is this parent's post 7. The refused deletion must leave it in place.
        refusedWhileGone(server.find("posts", "showid", 7), () -> {
            post.findViewById(R.id.tv_delete).performClick();
            confirm();
        });
        assertEquals("周末带乐乐去了植物园。", text(row(list, 5), R.id.etv));
        row(list, 5).findViewById(R.id.tv_delete).performClick();
        confirm();
        // After the real deletion the next older post moves up into row 5.
        waitUntil(() -> server.find("posts", "showid", 7) == null
                && "请家长们明天给孩子带一件薄外套。".equals(text(row(list, 5), R.id.etv)));
    }

    @Test
    public void postDetailsFromAFeedMessageLikeCommentReplyAndDelete() throws Exception {
        // Two messages are stored locally, one about post 10 and one about post 4. The second
        // carries its video attachment as a JSON string nested inside the JSON.
        BaseApplication.getInstance().getDaoSession().getFeedMsgDao().insert(new FeedMsg(1L, 102, 1006,
                "{\"showid\":10,\"userid\":101,\"username\":\"小明家长\",\"content\":\"好热闹！\"}", false));
        BaseApplication.getInstance().getDaoSession().getFeedMsgDao().insert(new FeedMsg(2L, 102, 1006,
                "{\"showid\":4,\"userid\":101,\"username\":\"小明家长\",\"attachjson\":\"{\\\"video\\\":\\\"feed/4-video.mp4\\\"}\"}", true));
        JsonObject post = server.find("posts", "showid", 10);
        // Reply 8 by this parent and likes by both parents give the details page two likers and
        // one of its own replies to delete.
        post.getAsJsonArray("replylist").add(new JsonParser().parse("{replyid: 8, content: '打得真好', adduser: 102, addusername: '乐乐家长'}"));
        post.add("likelist", new JsonParser().parse("[{userid: 101, username: '小明家长'}, {userid: 102, username: '乐乐家长'}]"));
        MainActivity main = logIn("13800000002", "654321");
        RecyclerView list = feed(main);
        assertEquals("1条新消息", text(row(list, 0), R.id.tv_msg));
        ((ViewGroup) row(list, 0)).getChildAt(0).performClick();
        FeedMsgActivity messages = Robolectric.buildActivity(FeedMsgActivity.class, nextStarted(main, FeedMsgActivity.class)).setup().get();
        RecyclerView shown = messages.findViewById(R.id.recycleView);
        // Row 0 is the message with the video. Rebinding its holder to position 1 checks that a
        // reused row hides both the picture and the video views.
        RecyclerView.ViewHolder video = shown.getChildViewHolder(row(shown, 0));
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.iv_video).getVisibility());
        shown.getAdapter().bindViewHolder(video, 1); // the row reused for the message without attachment
        assertEquals(View.GONE, video.itemView.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, video.itemView.findViewById(R.id.iv_video).getVisibility());
        // Row 1 is the message about post 10, and it opens that post's details.
        row(shown, 1).performClick();
        Intent opened = nextStarted(messages, FeedMsgDetailActivity.class);
        View page = Robolectric.buildActivity(FeedMsgDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        waitUntil(() -> "王老师".equals(text(page, R.id.item_feed_name)));
        assertEquals("小明家长,乐乐家长", text(page, R.id.item_feed_like_content).trim());
        page.findViewById(R.id.item_feed_like).performClick();
        assertEquals("小明家长", text(page, R.id.item_feed_like_content).trim());
        waitUntil(() -> likers(10).equals("[101]"));
        // A renewed like is placed first, both on the page and in the store's list: [102, 101].
        page.findViewById(R.id.item_feed_like).performClick();
        assertEquals("乐乐家长,小明家长", text(page, R.id.item_feed_like_content).trim());
        waitUntil(() -> likers(10).equals("[102, 101]"));

        ViewGroup replies = page.findViewById(R.id.fist_listView);
        // Child 1 is reply 8, this parent's own, which the first deletion removes.
        replies.getChildAt(1).performLongClick();
        confirm();
        waitUntil(() -> replies.getChildCount() == 1);
        assertEquals("[5 小明家长: 好热闹！]", replies(10));
        refusedWhileGone(post, () -> {
            page.findViewById(R.id.item_feed_comment).performClick();
            send("真热闹");
        });
        assertEquals("小明家长: 好热闹！", text(page, R.id.fist_listView));
        page.findViewById(R.id.item_feed_comment).performClick();
        send("真热闹");
        waitUntil(() -> "小明家长: 好热闹！乐乐家长: 真热闹".equals(text(page, R.id.fist_listView)));
        assertTrue(replies(10).endsWith("6 乐乐家长: 真热闹]"));
        replies.getChildAt(0).performClick();
        send("是呀");
        waitUntil(() -> "小明家长: 好热闹！乐乐家长: 真热闹乐乐家长回复小明家长: 是呀".equals(text(page, R.id.fist_listView)));
        assertTrue(replies(10).endsWith("7 乐乐家长回复小明家长(5,101): 是呀]"));
        replies.getChildAt(2).performLongClick(); // the new reply goes under the id the server gave it
        confirm();
        waitUntil(() -> replies(10).endsWith("6 乐乐家长: 真热闹]"));

        // Opening details by id alone loads post 7, which this parent wrote, so the delete button
        // appears once the load ends.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), FeedMsgDetailActivity.class).putExtra("id", 7);
        FeedMsgDetailActivity own = Robolectric.buildActivity(FeedMsgDetailActivity.class, byId).setup().get();
        waitUntil(() -> own.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        refusedWhileGone(server.find("posts", "showid", 7), () -> {
            own.findViewById(R.id.tv_delete).performClick();
            confirm();
        });
        // The refused deletion must keep the page open.
        assertFalse(own.isFinishing());
        // Runs the main-thread work left from the refused attempt before trying again.
        shadowOf(Looper.getMainLooper()).idle();
        own.findViewById(R.id.tv_delete).performClick();
        confirm();
        // A successful deletion closes the page.
        waitUntil(own::isFinishing);
        assertNull(server.find("posts", "showid", 7));
    }

    @Test
    public void aPostSentWithoutLikesOrRepliesCanBeLikedAndCommentedInTheFeedAndItsDetails() throws Exception {
        JsonObject post = server.find("posts", "showid", 12);
        // Post 12 is served without its like and reply lists. They go back only after both screens
        // have loaded it, so the server can append to them again.
        JsonElement likes = post.remove("likelist");
        JsonElement replies = post.remove("replylist");
        RecyclerView list = feed(logIn("13800000002", "654321"));
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), FeedMsgDetailActivity.class).putExtra("id", 12);
        View page = Robolectric.buildActivity(FeedMsgDetailActivity.class, byId).setup().get().getWindow().getDecorView();
        waitUntil(() -> "王老师".equals(text(page, R.id.item_feed_name)));
        post.add("likelist", likes);
        post.add("replylist", replies);

        View row = row(list, 0);
        // Row 0 and the details page each hold a copy of the post loaded without lists, and both
        // must still accept a like or a reply.
        row.findViewById(R.id.item_feed_like).performClick();
        assertEquals("乐乐家长", text(row, R.id.item_feed_like_content).trim());
        row.findViewById(R.id.item_feed_comment).performClick();
        send("真好看");
        waitUntil(() -> "乐乐家长: 真好看".equals(text(row, R.id.fist_listView)));
        page.findViewById(R.id.item_feed_comment).performClick();
        send("拍得好");
        waitUntil(() -> "乐乐家长: 拍得好".equals(text(page, R.id.fist_listView)));
        waitUntil(() -> likers(12).equals("[102]") && replies(12).endsWith("乐乐家长: 拍得好]"));
    }

    @Test
    public void aPictureOpensTheViewerThereAndAVideoThePlayer() throws Exception {
        // Post 11 gets nine pictures. Row 1 shows it, and it is used by the nine-picture case at
        // the end.
        server.find("posts", "showid", 11).addProperty("attachjson", "{\"pic\":\"1,2,3,4,5,6,7,8,9\"}");
        MainActivity main = logIn("13800000002", "654321");
        RecyclerView list = feed(main);
        ((GridView) row(list, 0).findViewById(R.id.item_feed_grid)).getChildAt(1).findViewById(R.id.item_feed_grid_img).performClick();
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, nextStarted(main, ImagesActivity.class)).setup().get();
        assertEquals("2/5", text(images.findViewById(R.id.tv_title), 0));
        ((ViewPager) images.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/5", text(images.findViewById(R.id.tv_title), 0));
        images.findViewById(R.id.save).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        // The toast ends with the saved file's path, which must name a non-empty file.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length())).length() > 0);

        ((GridView) row(list, 8).findViewById(R.id.item_feed_grid)).getChildAt(0).findViewById(R.id.item_feed_grid_img).performClick();
        assertEquals("http://media.kindergarten.example/feed/4-video.mp4",
                nextStarted(main, VideoPlayActivity.class).getStringExtra("path"));
        // nine pictures: none lies beyond the ninth, which opens at once
        ((GridView) row(list, 1).findViewById(R.id.item_feed_grid)).getChildAt(8).findViewById(R.id.item_feed_grid_img).performClick();
        // Tapping the ninth cell passes index 8 as the starting position.
        assertEquals(8, nextStarted(main, ImagesActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void newHeadPictureIsCroppedUploadedAndStored() throws Exception {
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        ImageView header = main.findViewById(R.id.imageView);
        waitUntil(() -> header.getDrawable() != null);
        Drawable before = header.getDrawable();
        header.performClick();
        // The album screen is only started here. Its choice is then handed back through the static
        // callback sResult.
        nextStarted(main, AlbumActivity.class);
        AlbumFile picked = new AlbumFile();
        picked.setPath("/sdcard/DCIM/baby.jpg");
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        Intent crop = nextStarted(main, DurbanActivity.class);
        // The crop screen must receive exactly the picked path.
        assertEquals("[/sdcard/DCIM/baby.jpg]", String.valueOf(crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY")));
        File cropped = new File(main.getCacheDir(), "cropped.png");
        // A real 40×40 PNG stands as the cropped file, so the uploaded bytes can be compared with
        // it.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "AlbumCrop.KEY_OUTPUT_IMAGE_LIST", new ArrayList<>(Collections.singletonList(cropped.getPath()))));
        waitUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store keeps the upload key on student 1001. That same key must also reach the
        // account manager and the saved login list JSON.
        String key = server.find("students", "studentid", 1001).get("headpic").getAsString();
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.uploads().get(key));
        assertEquals(key, AccountManager.getInstance(main).getHeadPic());
        assertTrue(SpUtils.getInstance(main).getString(AppConstants.KEY_LOGIN_LIST_JSON, "").contains("\"headpic\":\"" + key + "\""));
        // The header must end up with a drawable other than the one it had before.
        waitUntil(() -> header.getDrawable() != null && header.getDrawable() != before);
    }

    @Test
    public void checkInPhotoShowsTodaysPictureOrSaysThereIsNone() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // the main screen's offer of the new version
        Dialog before = ShadowDialog.getLatestDialog();
        // With no check-in picture on the server a toast answers, and no dialog may open.
        main.findViewById(R.id.tv_seepic).performClick();
        waitUntil(() -> "当前无宝贝打卡照片".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(before, ShadowDialog.getLatestDialog());

        // Student 1003 belongs to this parent, so giving it a check-in picture makes the same tap
        // open a BigPicDialog.
        server.find("students", "studentid", 1003).addProperty("checkinpic", "checkin/s1003-today.jpg");
        main.findViewById(R.id.tv_seepic).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BigPicDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> dialog.isShowing() && ((ImageView) dialog.findViewById(R.id.iv_pic)).getDrawable() != null);
    }

    private static RecyclerView feed(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycleView);
        // At least ten items means the first page has arrived, whether or not a footer row
        // follows.
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        return list;
    }

    /** The row at this position of a list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay out the row and run any load it triggers. If the row is still
        // not laid out, findViewHolderForAdapterPosition returns null and the test fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down from its top, as a finger does to refresh it. */
    private static void pullDown(View list) throws Exception {
        // The list's parent must be the SwipeRefreshLayout.
        ViewGroup swipe = (ViewGroup) list.getParent();
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 20 and moves in 40-pixel steps to 600 before lifting at 700
        // ms, far enough to pass the refresh threshold.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // the spinner asks for the refresh when its animation ends as the screen draws it; Robolectric draws nothing
        View spinner = swipe.getChildAt(swipe.getChildAt(0) == list ? 1 : 0);
        Method animationEnd = spinner.getClass().getMethod("onAnimationEnd");
        // setAccessible allows the call even when the spinner's class itself is not accessible
        // from this package.
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
    }

    /** Does this while the server no longer holds the post (deleted meanwhile), waits for the refusal, then puts it back. */
    private void refusedWhileGone(JsonObject post, Runnable action) throws Exception {
        // remove drops the first element equal to the post. add puts it back at the end of the
        // array, so afterwards its place in the store differs.
        server.store().getAsJsonArray("posts").remove(post);
        action.run();
        waitUntil(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.store().getAsJsonArray("posts").add(post);
    }

    /** Types into the reply dialog shown and sends it. */
    private static void send(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.reply_input)).setText(content);
        dialog.findViewById(R.id.reply_send).performClick();
        // A successful send must close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Confirms the deletion asked in the dialog shown. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is checked first, so that the confirm button of some other dialog is never
        // clicked by mistake.
        assertEquals("确定删除吗?", text(dialog.findViewById(R.id.dialog_msg), 0));
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    private String likers(int showId) {
        List<Integer> ids = new ArrayList<>();
        // The result lists liker ids in server order, for example "[102, 101]".
        server.find("posts", "showid", showId).getAsJsonArray("likelist").forEach(l -> ids.add(l.getAsJsonObject().get("userid").getAsInt()));
        return ids.toString();
    }

    /** The replies the server keeps for a post: id, who, to whom (the reply's id and writer) and what. */
    private String replies(int showId) {
        List<String> replies = new ArrayList<>();
        server.find("posts", "showid", showId).getAsJsonArray("replylist").forEach(e -> {
            JsonObject r = e.getAsJsonObject();
            // A reply whose parentid is missing or 0 gets no "回复" part. For reply 7 the line reads
            // "7 乐乐家长回复小明家长(5,101): 是呀".
            replies.add(r.get("replyid") + " " + r.get("addusername").getAsString() + (r.has("parentid") && r.get("parentid").getAsInt() > 0
                    ? "回复" + r.get("parentusername").getAsString() + "(" + r.get("parentid") + "," + r.get("parentuserid") + ")" : "")
                    + ": " + r.get("content").getAsString());
        });
        return replies.toString();
    }

    private static int icon(View row) {
        // Returns the resource id that the like icon's current drawable was created from, so
        // filled and empty thumbs can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.item_feed_like)).getDrawable()).getCreatedFromResId();
    }

    /** The texts shown in a view (id 0: the view itself) and the views inside it. */
    private static String text(View parent, int id) {
        View view = id == 0 ? parent : parent.findViewById(id);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE add nothing, together with their children, so a hidden likers
        // line reads as "".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are appended with no separator, which is why the assertions run names and
            // replies together.
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

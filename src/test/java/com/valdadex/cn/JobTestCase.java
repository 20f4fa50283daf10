/*
 * Runs a SchoolServer loaded from the seed JSON around every Robolectric test and gives subclasses
 * helpers that drive the app's screens against it. A test usually logs in through submitLogin,
 * follows each started intent with nextStarted, and builds the next screen from that intent.
 * Network answers arrive on other threads, so every wait goes through waitUntil, which alternates
 * short sleeps with running the main looper. The server field is shared state: startServer must
 * run before any helper that reads uploads, and stopServer drains pending main-thread work before
 * stopping the server.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.yanzhenjie.album.AlbumFile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.SchoolServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in runs with its seed data, and the tests wait for the answers that
 * reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestCase {
    /**
     * Rebuilt from the seed before every test, so changes a test makes to its JSON store or
     * uploads never reach the next test.
     */
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start("stubs/server/seed.json");
        // the app's settings store outlives the application of a test: each test starts on its own application's
        java.lang.reflect.Field settings = com.valdadex.cn.utils.SpUtils.class.getDeclaredField("instance");
        // getDeclaredField also returns non-public fields, so access checks are turned off before
        // the field is written.
        settings.setAccessible(true);
        // A null receiver works because the field is static; clearing it makes the next
        // getInstance build a new store.
        settings.set(null, null);
        // Rebuilds the store against this test's application before any screen asks for it.
        com.valdadex.cn.utils.SpUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // lets the posted work of the last clicks run (ButterKnife re-enables its clicks this way)
        shadowOf(Looper.getMainLooper()).idle();
        // Runs after the drain above, so queued main-thread work finishes while the server still
        // answers.
        server.stop();
    }

    /** Runs the main thread until the condition holds, or fails after ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time because the answers come from other threads, not from
        // the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so one that already holds returns at once
        // without idling the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("condition not reached");
            }
            Thread.sleep(20);
            // Idling runs the callbacks the network threads posted, which is usually what makes
            // the condition true; at 20 ms a round, ten seconds allow about 500 rounds.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start the next screen, and returns its intent. */
    protected static Intent nextStarted(Activity activity, Class<?> screen) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the wait doesn't consume it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Taking the intent off the queue here means a later call waits for the screen started
        // after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in on the login screen, as a parent with one student does, and opens the main screen. */
    protected static MainActivity logIn(String phone, String password) throws Exception {
        // The main screen is built from the intent the login screen started, so whatever extras
        // login puts on it reach the screen as they would in the app.
        LoginActivity login = submitLogin(phone, password);
        return Robolectric.buildActivity(MainActivity.class, nextStarted(login, MainActivity.class)).setup().get();
    }

    /** Logs in as a parent with several students, picks the one at this index in the selector, and opens the main screen. */
    protected static MainActivity logInChoosing(String phone, String password, int index) throws Exception {
        LoginActivity login = submitLogin(phone, password);
        // A parent with several students gets this AlertDialog selector instead of going straight
        // on; the wait also covers the login request's round trip.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view with the index as both position and id selects that row; the positive button
        // then confirms it, after which the main screen is started.
        chooser.getListView().performItemClick(null, index, index);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(login, MainActivity.class)).setup().get();
    }

    /** The text of a TextView of the activity. */
    protected static String text(Activity activity, int id) {
        // A missing id gives a NullPointerException and a view that isn't a TextView gives a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a TextView under this view shows exactly this text. */
    protected static boolean shows(View view, String text) {
        // Depth-first: the view itself is checked before its children, and the first match stops
        // the search; text is compared whole, so a view showing "ab" doesn't match "a".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that isn't a ViewGroup ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Album choices: a new square picture of each size, in this order. */
    protected static ArrayList<AlbumFile> pictures(int... sizes) throws IOException {
        ArrayList<AlbumFile> chosen = new ArrayList<>();
        for (int size : sizes) {
            // Files are named by size, so equal sizes in one call rewrite the same file and both
            // choices share one path.
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), size + ".png");
            // A new BufferedImage is all black, so only the size tells the files apart;
            // pictures(10, 20) gives 10.png then 20.png, whose bytes differ, which lets
            // assertUploaded catch a swapped order.
            ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", picture);
            chosen.add(new AlbumFile());
            chosen.get(chosen.size() - 1).setPath(picture.getPath());
        }
        return chosen;
    }

    /** The server holds the chosen files under these comma-separated keys, in the order chosen. */
    protected void assertUploaded(List<AlbumFile> chosen, String keys) throws IOException {
        // No trimming: with keys "a,b", the first file is compared with the upload under a and the
        // second with b, and a space after a comma would become part of the key.
        String[] each = keys.split(",");
        // A count mismatch fails before any bytes are compared.
        assertEquals(chosen.size(), each.length);
        for (int i = 0; i < each.length; i++) {
            // Compares against the file as it is on disk now, so the chosen files must stay
            // unchanged between picking and checking.
            assertArrayEquals(Files.readAllBytes(new File(chosen.get(i).getPath()).toPath()), server.uploads().get(each[i]));
        }
    }

    /**
     * Returns as soon as login is clicked, while the login request is still under way, which is
     * why both callers wait for a dialog or a started screen next.
     */
    private static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tv_account_nubs)).setText(phone);
        ((TextView) login.findViewById(R.id.tv_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}

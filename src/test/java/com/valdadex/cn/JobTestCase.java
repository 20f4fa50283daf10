package com.valdadex.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in runs with its seed data, and the tests wait for the answers that
 * reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestCase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start("stubs/server/seed.json");
    }

    @After
    public void stopServer() {
        // lets the posted work of the last clicks run (ButterKnife re-enables its clicks this way)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main thread until the condition holds, or fails after ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start the next screen, and returns its intent. */
    protected static Intent nextStarted(Activity activity, Class<?> screen) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in on the login screen, as a parent with one student does, and opens the main screen. */
    protected static MainActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tv_account_nubs)).setText(phone);
        ((TextView) login.findViewById(R.id.tv_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = nextStarted(login, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}

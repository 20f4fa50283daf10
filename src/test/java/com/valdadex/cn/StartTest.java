/*
 * Walks the launch path that starts at SplashScreenActivity under Robolectric. Each activity the
 * splash starts is built from the intent nextStarted returns, and results are fed back through the
 * splash's shadow. A first run goes from the guide through a one-second countdown and the
 * permission screen to login. A later run, with first_install set and PERMISSIONS granted, shows
 * the ad and lets skip open the main screen. Main-looper time only moves when a test idles, so
 * countdowns advance by hand.
 */
package com.valdadex.cn;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.SplashScreenActivity;
import com.valdadex.cn.ui.activity.WelcomActivity;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.valdadex.cn.utils.SpUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting the app from the launcher. Its first test is the README's start command: it prints the login screen. */
public class StartTest extends JobTestCase {
    /**
     * The three permissions the start flow asks for, in the same order as the result arrays that
     * answer them below; the two must stay aligned.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    @Test
    public void firstRunShowsTheGuideAsksForPermissionsAndOpensLogin() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent guide = nextStarted(splash, WelcomActivity.class);
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, guide).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        View enter = welcome.findViewById(R.id.iv_btn);
        // The guide has two pages, and its enter button stays hidden until the last page, index 1,
        // is current.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(enter.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(welcome.isFinishing());
        // Passing the finished guide's result back to the splash by hand lets its flow continue,
        // here with RESULT_CANCELED and no data.
        shadowOf(splash).receiveResult(guide, Activity.RESULT_CANCELED, null);

        // The skip text counts down from 1s, so idling one second of looper time runs it out and
        // starts the permission screen.
        assertEquals("1s 跳过", ((TextView) splash.findViewById(R.id.tv_next)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent ask = nextStarted(splash, PermissionActivity.class);
        // Permissions are granted on the application shadow before the permission screen is built,
        // so the granted state matches the answer passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Request code 1 with three PERMISSION_GRANTED values answers the request, after which the
        // splash is expected to start login.
        permission.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(splash, LoginActivity.class))
                .setup().get();
        StringBuilder shown = new StringBuilder();
        collectTexts(login.getWindow().getDecorView(), shown);
        // Printing the collected texts puts the visible login screen in the test output as a
        // single line.
        System.out.println("The login screen shows:" + shown);
        assertTrue(shown.toString().contains("登录"));
    }

    @Test
    public void laterStartShowsTheAdAndSkipOpensTheMainScreen() throws Exception {
        logIn("13800000002", "654321");
        // With first_install set to true this run does not pass through the guide, and the splash
        // shows its skip row at once.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_install", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rlayout_next).getVisibility());
        ImageView ad = splash.findViewById(R.id.img_ad);
        // waitUntil polls until the ad image has a drawable, so skip is only tapped once the ad is
        // shown.
        waitUntil(() -> ad.getDrawable() != null);
        // Tapping the skip text starts MainActivity and finishes the splash.
        splash.findViewById(R.id.tv_next).performClick();
        nextStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionsGrantedInTheSettingsOpenLoginAndBackStopsTheCountdown() throws Exception {
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_install", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class,
                nextStarted(splash, PermissionActivity.class)).setup().get();
        // With all three answers denied, a dialog appears whose positive button makes the splash
        // start a screen for a result.
        permission.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Granting before the canceled result comes back is what lets the splash go on to login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        nextStarted(splash, LoginActivity.class);

        ActivityController<SplashScreenActivity> again = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The last intent started so far is kept so that, after the splash is destroyed
        // mid-countdown, one more second of idling must leave it the same object, proving nothing
        // was started afterwards.
        Intent last = shadowOf(again.get()).peekNextStartedActivity();
        again.pause().stop().destroy(); // back during the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(last, shadowOf(again.get()).peekNextStartedActivity());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view is skipped together with its whole subtree, so only what is visible is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, and each non-empty one is appended as " [text]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

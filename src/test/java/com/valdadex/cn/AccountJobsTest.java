/*
 * Robolectric tests that drive the account screens by typing into views and clicking. They check
 * toasts, field errors, started intents, stored preferences, the push alias and tags, and the
 * records held by the inherited test server. Each test walks a full job (login with a student
 * picker, password reset by code, switching student, changing password, logging out) along with
 * the server or client refusals along the way. The private helpers at the bottom navigate between
 * screens so each test can start from the screen it needs.
 */
package com.valdadex.cn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.ui.activity.MainActivity;
import com.valdadex.cn.ui.activity.ModifyPwdActivity;
import com.valdadex.cn.ui.activity.SettingPwdActivity;
import com.valdadex.cn.ui.activity.SwitchAccountActivity;
import com.valdadex.cn.ui.mvp.ui.login.ForgetPwdActivity;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.valdadex.cn.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, forgot password, switch account, change password, log out. */
public class AccountJobsTest extends JobTestCase {

    /**
     * An account with two students gets a picker dialog. Choosing the second one must log in as
     * student 1002, put that id in the server session, and prefill the next login screen with the
     * same phone and password.
     */
    @Test
    public void parentWithSeveralStudentsPicksOneInTheSelector() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_account_nubs, "13800000001");
        type(login, R.id.tv_password, "123456");
        click(login, R.id.btn_login);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择宝宝", text(picker.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("小红", picker.getListView().getAdapter().getItem(1));
        // Selects index 1 so the positive button confirms the second student instead of a default
        // choice.
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        AccountManager account = AccountManager.getInstance(login);
        assertEquals(1002, account.getLogin().getData().getStudentid());
        // The token's session on the server must carry the chosen student, not just the client's
        // stored login.
        assertEquals(1002, session(account.getToken()).get("studentid").getAsInt());
        assertTrue(prefs().getBoolean(AppConstants.KEY_IS_LOGIN, false));

        // A fresh login screen shows whether the credentials were saved on success.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", text(next, R.id.tv_account_nubs));
        assertEquals("123456", text(next, R.id.tv_password));
    }

    /**
     * Walks the reset flow: request a code, get refused with a wrong code, then with a mismatched
     * confirmation, then succeed and log in with the new password.
     */
    @Test
    public void forgottenPasswordIsResetWithTheCodeSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                nextStarted(login, ForgetPwdActivity.class)).setup().get();
        type(forget, R.id.edit_input_phone, "13800000002");
        click(forget, R.id.btn_get_code);
        // The code panel appears only after the request succeeds, and the phone panel is swapped
        // out at the same time.
        waitUntil(() -> forget.findViewById(R.id.llaout_get_code).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forget.findViewById(R.id.llaout_input_phone).getVisibility());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.llaout_input_pwd).getVisibility());
        assertEquals("验证码发送至手机号：13800000002", text(forget, R.id.tv_phone_number));
        assertEquals("60秒", text(forget, R.id.tv_time));

        // Picks a code guaranteed to differ from the one sent: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        type(forget, R.id.edit_input_codee, "000000".equals(server.lastCode("13800000002")) ? "111111" : "000000");
        type(forget, R.id.tv_account_pwd, "abcdef");
        type(forget, R.id.tv_sure_pwd, "abcdef");
        click(forget, R.id.btn_change_pwd);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.edit_input_codee, server.lastCode("13800000002"));
        type(forget, R.id.tv_sure_pwd, "abcdeg");
        click(forget, R.id.btn_change_pwd);
        // No wait is needed here; the mismatch is caught locally, so the toast is already shown
        // after the click.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.tv_sure_pwd, "abcdef");
        click(forget, R.id.btn_change_pwd);
        waitUntil(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Checks the password stored on the server record itself, then proves it works through a
        // real login.
        assertEquals("abcdef", server.find("parents", "mobileno", "13800000002").get("password").getAsString());
        logIn("13800000002", "abcdef");
    }

    @Test
    public void switchingAccountLogsInAsTheOtherStudent() throws Exception {
        // Logs in choosing the first student, so the second list row is the other one.
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        SwitchAccountActivity switcher = openSwitchScreen(main);
        RecyclerView list = switcher.findViewById(R.id.recycleView);
        assertEquals("小红", text(list.getChildAt(1), R.id.tv));
        list.getChildAt(1).performClick();

        MainActivity other = Robolectric.buildActivity(MainActivity.class, nextStarted(switcher, MainActivity.class))
                .setup().get();
        assertEquals("小红", text(other, R.id.tv_name));
        // The new main screen must load the other student's feed and push tag, showing that the
        // switch reached both the server and the push setup.
        waitUntil(() -> shows(other.getWindow().getDecorView(), "小二班今天学会了洗手歌。"));
        assertTrue(JPushInterface.getTags().contains("class12"));
        assertTrue(switcher.isFinishing());
    }

    /**
     * A valid change must reach both the server record and the locally saved password, then return
     * to login.
     */
    @Test
    public void changingThePasswordStoresItAndOpensLogin() throws Exception {
        ModifyPwdActivity modify = openModifyScreen(logIn("13800000002", "654321"));
        type(modify, R.id.current_pwd, "654321");
        type(modify, R.id.new_pwd, "1234567");
        type(modify, R.id.new_pwd_again, "1234567");
        click(modify, R.id.btn_loginout);
        nextStarted(modify, LoginActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1234567", prefs().getString(AppConstants.KEY_PASSWORD, ""));
        assertEquals("1234567", server.find("parents", "mobileno", "13800000002").get("password").getAsString());
    }

    /**
     * Logout must end the server session, clear the stored login, the push alias and the tags, and
     * delete the saved notices.
     */
    @Test
    public void loggingOutClearsTheAccountAndOpensLogin() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        String token = AccountManager.getInstance(main).getToken();
        // Advances the main looper two seconds so delayed work posted at startup can run before
        // notices are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> notices(main) > 0);
        assertEquals("102", JPushInterface.getAlias());
        SettingPwdActivity settings = openSettingsScreen(main);
        logOut(settings);
        nextStarted(settings, LoginActivity.class);
        assertNull(session(token));
        assertFalse(prefs().getBoolean(AppConstants.KEY_IS_LOGIN, true));
        assertNull(AccountManager.getInstance(main).getLogin());
        assertNull(JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
        assertEquals(0, notices(main));
    }

    /**
     * Each case leaves one field invalid, and the expected message decides which field's error is
     * read. Server-side refusals are checked afterwards.
     */
    @Test
    public void loginRefusesBadFieldsAndShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380000000", "123456", "请输入正确的手机号"},
                {"13800000002", "", "请输入密码"}, {"13800000002", "12345", "密码需6-16字符以内"},
                {"13800000002", "12345678901234567", "密码需6-16字符以内"}};
        for (String[] c : cases) {
            type(login, R.id.tv_account_nubs, c[0]);
            type(login, R.id.tv_password, c[1]);
            click(login, R.id.btn_login);
            // Messages containing 密码 belong to the password field; all others belong to the phone
            // field.
            int field = c[2].contains("密码") ? R.id.tv_password : R.id.tv_account_nubs;
            assertEquals(c[2], String.valueOf(((TextView) login.findViewById(field)).getError()));
        }
        // The phone from the last case stays in place. A 16-character password passes the local
        // 6-16 rule, so the server's wrong-password reply is what the test waits for, and no
        // session may be created.
        type(login, R.id.tv_password, "1234567890123456");
        click(login, R.id.btn_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().getAsJsonObject("sessions").entrySet().isEmpty());

        // Flagging student 1003 as graduated makes the otherwise correct login fail with the
        // graduated toast and start nothing.
        server.find("students", "studentid", 1003).addProperty("graduated", 2);
        type(login, R.id.tv_password, "654321");
        click(login, R.id.btn_login);
        waitUntil(() -> "已经毕业了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * A LoginActivity started with an error code must show that code's toast, keep the phone for
     * every code except -902, and always clear the password.
     */
    @Test
    public void loginShowsTheNoticeOfTheCodeItWasStartedWith() throws Exception {
        logIn("13800000002", "654321");
        String[][] cases = {{"-901", "登陆已失效，请重新登陆", "13800000002"}, {"-905", "登陆已失效，请重新登陆", "13800000002"},
                {"-906", "登陆已失效，请重新登陆", "13800000002"}, {"-902", "老师已离职，换账号登陆", ""},
                {"-907", "用户不存在，请重新登陆", "13800000002"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                    .putExtra("code", Integer.parseInt(c[0]));
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            // The code is used as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[0], c[2], text(login, R.id.tv_account_nubs));
            assertEquals(c[0], "", text(login, R.id.tv_password));
        }
    }

    /**
     * Client checks on the reset screen: an empty phone, a short phone, the 60-second resend
     * countdown, then an empty code and an empty password. None of these may change the stored
     * password.
     */
    @Test
    public void forgotPasswordChecksThePhoneAndTheCode() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        click(forget, R.id.btn_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_input_phone, "1380000000");
        click(forget, R.id.btn_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_input_phone, "13800000002");
        click(forget, R.id.btn_get_code);
        waitUntil(() -> server.lastCode("13800000002") != null && "60秒".equals(text(forget, R.id.tv_time)));
        assertFalse(forget.findViewById(R.id.tv_time).isClickable());
        // Idling the main looper for 60 seconds runs the whole countdown, after which resend
        // becomes clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(forget, R.id.tv_time));
        assertTrue(forget.findViewById(R.id.tv_time).isClickable());

        click(forget, R.id.btn_change_pwd);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_input_codee, server.lastCode("13800000002"));
        click(forget, R.id.btn_change_pwd);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.find("parents", "mobileno", "13800000002").get("password").getAsString());
    }

    /**
     * Tapping the student already selected must neither switch nor create a session, and an
     * account with one student must hide the switch entry.
     */
    @Test
    public void switchScreenLeavesTheCurrentStudentAndIsOnlyForSeveral() throws Exception {
        MainActivity main = logInChoosing("13800000001", "123456", 0);
        SwitchAccountActivity switcher = openSwitchScreen(main);
        RecyclerView list = switcher.findViewById(R.id.recycleView);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_check).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.image_check).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals("101", JPushInterface.getAlias());
        // Gives any switch request time to start before checking that nothing was launched and
        // that only one session exists.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(switcher).getNextStartedActivity());
        assertEquals(1, server.store().getAsJsonObject("sessions").size());

        SettingPwdActivity settings = openSettingsScreen(main);
        logOut(settings);
        nextStarted(settings, LoginActivity.class);
        MainActivity single = logIn("13800000002", "654321");
        waitUntil(() -> single.findViewById(R.id.tv_swift) != null);
        assertEquals(View.GONE, single.findViewById(R.id.tv_swift).getVisibility());
    }

    /**
     * Each case marks the field that should show the error with a leading digit, then a
     * server-side refusal is checked.
     */
    @Test
    public void changingThePasswordChecksEachFieldThenTheServer() throws Exception {
        ModifyPwdActivity modify = openModifyScreen(logIn("13800000002", "654321"));
        String[][] cases = {{"", "", "", "0当前密码不能为空"}, {"654320", "", "", "0当前密码与登录密码不一致"},
                {"654321", "", "", "1新密码不能为空"}, {"654321", "12345", "", "1新密码不能少于6位"},
                {"654321", "123456", "123457", "2两次输入的新密码不一致"}};
        int[] fields = {R.id.current_pwd, R.id.new_pwd, R.id.new_pwd_again};
        for (String[] c : cases) {
            for (int i = 0; i < 3; i++) {
                type(modify, fields[i], c[i]);
            }
            click(modify, R.id.btn_loginout);
            // The leading digit indexes fields: the last case starts with 2, which selects
            // new_pwd_again, and substring(1) strips the digit from the expected text.
            TextView field = modify.findViewById(fields[c[3].charAt(0) - '0']);
            assertEquals(c[3].substring(1), String.valueOf(field.getError()));
        }
        // Changing the server password without the client knowing makes the final, locally valid
        // request fail as a wrong old password, leaving the saved password at 654321.
        server.find("parents", "mobileno", "13800000002").addProperty("password", "changed");
        type(modify, R.id.new_pwd_again, "123456");
        click(modify, R.id.btn_loginout);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(modify).getNextStartedActivity());
        assertEquals("654321", prefs().getString(AppConstants.KEY_PASSWORD, ""));
    }

    /**
     * With every session removed, logout fails with code -901. The app must then open login with
     * that code and keep the stored login and the push alias.
     */
    @Test
    public void logoutRefusedByTheServerKeepsTheAccount() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        SettingPwdActivity settings = openSettingsScreen(main);
        server.store().getAsJsonObject("sessions").entrySet().clear();
        logOut(settings);
        waitUntil(() -> shows(settings.getWindow().getDecorView(), "登录已失效，请重新登录"));
        assertEquals(-901, shadowOf(settings).getNextStartedActivity().getIntExtra("code", 0));
        assertTrue(prefs().getBoolean(AppConstants.KEY_IS_LOGIN, false));
        assertEquals("102", JPushInterface.getAlias());
    }

    /**
     * Clearing sessions and switching to tab 1 triggers a request that fails as expired. The
     * resulting login intent clears the task and keeps the phone, so logging in again succeeds.
     */
    @Test
    public void anExpiredLoginOpensLoginWithThePhoneKept() throws Exception {
        MainActivity main = logIn("13800000002", "654321");
        waitUntil(() -> shows(main.getWindow().getDecorView(), "秋游的照片来啦！"));
        server.store().getAsJsonObject("sessions").entrySet().clear();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        Intent intent = nextStarted(main, LoginActivity.class);
        assertEquals(-901, intent.getIntExtra("code", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("登陆已失效，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000002", text(login, R.id.tv_account_nubs));
        type(login, R.id.tv_password, "654321");
        click(login, R.id.btn_login);
        nextStarted(login, MainActivity.class);
    }

    /**
     * Waits for the switch entry to exist and be visible, opens it, then waits until both
     * students' rows are laid out.
     */
    private static SwitchAccountActivity openSwitchScreen(MainActivity main) throws Exception {
        waitUntil(() -> main.findViewById(R.id.tv_swift) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_swift).getVisibility());
        click(main, R.id.tv_swift);
        SwitchAccountActivity switcher = Robolectric.buildActivity(SwitchAccountActivity.class,
                nextStarted(main, SwitchAccountActivity.class)).setup().get();
        RecyclerView list = switcher.findViewById(R.id.recycleView);
        waitUntil(() -> list.getChildCount() == 2);
        return switcher;
    }

    /**
     * Tab 2 holds the settings entry, and the wait covers it being added after the tab switch.
     */
    private static SettingPwdActivity openSettingsScreen(MainActivity main) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        waitUntil(() -> main.findViewById(R.id.rlayout_setting) != null);
        click(main, R.id.rlayout_setting);
        return Robolectric.buildActivity(SettingPwdActivity.class, nextStarted(main, SettingPwdActivity.class))
                .setup().get();
    }

    private static ModifyPwdActivity openModifyScreen(MainActivity main) throws Exception {
        SettingPwdActivity settings = openSettingsScreen(main);
        click(settings, R.id.rlayout_edit_pwd);
        return Robolectric.buildActivity(ModifyPwdActivity.class, nextStarted(settings, ModifyPwdActivity.class))
                .setup().get();
    }

    /**
     * Presses the logout dialog's positive button right after the click opens it.
     */
    private static void logOut(SettingPwdActivity settings) throws Exception {
        click(settings, R.id.btn_loginout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Null once the server has dropped the token.
     */
    private JsonObject session(String token) {
        return server.store().getAsJsonObject("sessions").getAsJsonObject(token);
    }

    /**
     * Counts the notices stored in the local database through the account's DAO session.
     */
    private static int notices(Activity activity) {
        return (int) AccountManager.getInstance(activity).getDaoSession().getMsgLitepalDao().count();
    }

    private static SpUtils prefs() {
        return SpUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view once the clicks before it have been let through (ButterKnife takes one click a frame). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

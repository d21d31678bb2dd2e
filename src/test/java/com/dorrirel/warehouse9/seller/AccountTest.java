/*
 * Drives the account screens under Robolectric against the base class's backend object. Each test
 * reaches a screen through the launch or logIn helpers and acts on its views. It then checks where
 * the results land: SharedUtils preferences, the local MemDetail table, and the backend's member
 * records and tokens. Some tests swap a service handler for a failing one or stop the backend to
 * reach error paths. They first wait for pending replies, so an earlier request's toast cannot be
 * mistaken for the one under test.
 */
package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrirel.library.App;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.presenter.LoginPresenter;
import com.dorrirel.warehouse9.seller.utils.DBUtils;
import com.dorrirel.warehouse9.seller.view.activity.CommonWebActivity;
import com.dorrirel.warehouse9.seller.view.activity.LoginActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;
import com.dorrirel.warehouse9.seller.view.activity.SetActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserManageActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserPwdForgotActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserPwdUpdateActivity;
import com.dorrirel.warehouse9.seller.view.activity.UserRegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import de.greenrobot.event.EventBus;
import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and the session: login, registration, passwords, logout, the profile, updates and the cache. */
public class AccountTest extends AppTestBase {

    /**
     * No member has this phone until a test registers it; j05_differentPasswordsAreRefused relies
     * on that by expecting no member afterwards.
     */
    private static final String NEW_MOBILE = "13900000009";

    /** Types the phone, asks for the SMS code and returns the code the stand-in sent. */
    private String requestCode(Activity screen, String mobile) throws Exception {
        type(screen, R.id.tel, mobile);
        // The code button is clicked only once it accepts clicks after the phone is typed.
        waitFor("the captcha button", () -> screen.findViewById(R.id.captcha_get).isClickable());
        click(screen, R.id.captcha_get);
        // The label switching to the retry text with 59 shows that the request went out, so the
        // backend's last code for this phone is read only after that.
        waitForText(screen, R.id.captcha_get, string(R.string.captcha_repeat, "59"));
        return backend.lastSmsCode(mobile);
    }

    @Test
    public void j04_logInWithPhoneAndPassword() throws Exception {
        logIn();
        String openId = member(OWNER_MOBILE).getString("openId");
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
        assertEquals(openId, SharedUtils.getString("UserOpenId", ""));
        assertEquals(backend.authToken(openId), SharedUtils.getString("AUTHEN_TOKEN", ""));
        // The profile is also cached in the local database under the openId.
        assertEquals("张老板", DBUtils.getInstance().findById(MemDetail.class, openId).nickName);
        // The next visit offers the saved phone and password.
        LoginActivity login = launch(LoginActivity.class, null);
        assertEquals(OWNER_MOBILE, text(login, R.id.tel));
        assertEquals(OWNER_PASSWORD, text(login, R.id.password));
    }

    @Test
    public void j04_passwordIsNotKeptUnlessSaved() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // The presenter is called directly with the save choice false, and the stored password is
        // checked only after Main has started.
        new LoginPresenter(login).attemptLogin(OWNER_MOBILE, OWNER_PASSWORD, false);
        started(MainActivity.class);
        assertEquals("", SharedUtils.getString("UserPwd", ""));
    }

    @Test
    public void j04_emptyOrBadPhoneAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // The refusals come in order: empty phone first, then a phone of the wrong form, then a
        // wrong password, each with its own toast.
        click(login, R.id.login_button);
        waitForToast(string(R.string.login_user_empty));
        type(login, R.id.tel, "1380000");
        tap(login, R.id.login_button);
        waitForToast(string(R.string.login_user_format));
        type(login, R.id.tel, OWNER_MOBILE);
        type(login, R.id.password, "654321");
        tap(login, R.id.login_button);
        waitForToast("手机号或密码错误");
        assertFalse(SharedUtils.getBoolean("UserIsLogin", false));
        // No screen may start after any of the refusals.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void j05_registerWithSmsCodeThenLoggedIn() throws Exception {
        UserRegisterActivity register = launch(UserRegisterActivity.class, null);
        String code = requestCode(register, NEW_MOBILE);
        type(register, R.id.captcha, code);
        type(register, R.id.password, "abc123");
        type(register, R.id.password_confirm, "abc123");
        click(register, R.id.password_button);
        started(MainActivity.class);
        // The backend keeps the chosen password, while registration stores none locally.
        assertEquals("abc123", member(NEW_MOBILE).getString("password"));
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
        assertEquals("", SharedUtils.getString("UserPwd", ""));
        // The phone is taken now.
        UserRegisterActivity again = launch(UserRegisterActivity.class, null);
        type(again, R.id.tel, NEW_MOBILE);
        waitForToast("该手机号已注册");
        // After the toast saying the phone is taken, the submit button must stay unclickable.
        assertFalse(again.findViewById(R.id.password_button).isClickable());
    }

    @Test
    public void j05_differentPasswordsAreRefused() throws Exception {
        UserRegisterActivity register = launch(UserRegisterActivity.class, null);
        String code = requestCode(register, NEW_MOBILE);
        type(register, R.id.captcha, code);
        type(register, R.id.password, "abc123");
        type(register, R.id.password_confirm, "abc124");
        click(register, R.id.password_button);
        waitForToast(string(R.string.password_not_same));
        // The mismatch is caught before any member is created.
        assertNull(member(NEW_MOBILE));
    }

    @Test
    public void j06_readRegistrationTerms() throws Exception {
        UserRegisterActivity register = launch(UserRegisterActivity.class, null);
        click(register, R.id.password_text);
        CommonWebActivity web = next(CommonWebActivity.class);
        assertEquals("《9号商铺服务条款》", text(web, R.id.abs_title));
        WebView page = web.findViewById(R.id.web_content);
        // The page shows the backend's protocol text, loaded as data rather than from an address.
        assertEquals(backend.state.data.getString("protocol"), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void j07_resetForgottenPasswordBySms() throws Exception {
        UserPwdForgotActivity forgot = launch(UserPwdForgotActivity.class, null);
        String code = requestCode(forgot, OWNER_MOBILE);
        // Adding one modulo 10000 and padding to four digits makes the typed code always differ
        // from the real one. For example, 0420 becomes 0421 and 9999 becomes 0000.
        type(forgot, R.id.captcha, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(forgot, R.id.mobile_button);
        // The code step lets a wrong code through to the password fields; the code is judged only
        // when the new password is submitted.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.user_password_layout).getVisibility());
        type(forgot, R.id.password, "654321");
        type(forgot, R.id.password_confirm, "654321");
        tap(forgot, R.id.password_button);
        waitForToast("验证码错误");
        type(forgot, R.id.captcha, code);
        tap(forgot, R.id.password_button);
        waitForToast(string(R.string.password_reset_success));
        assertTrue(forgot.isFinishing());
        // Logging in with the new password proves the reset reached the backend.
        logIn(OWNER_MOBILE, "654321");
    }

    @Test
    public void j08_logOutFromSettings() throws Exception {
        logIn();
        SetActivity set = launch(SetActivity.class, null);
        assertEquals(View.VISIBLE, set.findViewById(R.id.logout).getVisibility());
        click(set, R.id.logout);
        started(LoginActivity.class);
        assertTrue(set.isFinishing());
        assertFalse(SharedUtils.getBoolean("UserIsLogin", true));
        // Logging out also drops the token on the backend side.
        assertNull(backend.authToken(member(OWNER_MOBILE).getString("openId")));
    }

    @Test
    public void j11_switchUserFromMainMenu() throws Exception {
        logIn("13800000002", OWNER_PASSWORD);
        MainActivity main = launch(MainActivity.class, null);
        // The menu is polled until it holds the switch item before that item is used.
        waitFor("the switch menu", () -> findText(main.findViewById(R.id.abs_menu), string(R.string.user_switch)) != null);
        menu(main, R.string.user_switch);
        started(LoginActivity.class);
        assertFalse(SharedUtils.getBoolean("UserIsLogin", true));
    }

    @Test
    public void j11_failedLogoutHidesTheSpinnerAndSaysWhy() throws Exception {
        logIn("13800000002", OWNER_PASSWORD);
        MainActivity main = launch(MainActivity.class, null);
        // This also waits for outstanding replies, so the only failure toast left is the logout's.
        waitFor("the switch menu", () -> findText(main.findViewById(R.id.abs_menu), string(R.string.user_switch)) != null && repliesIn());
        // Replaces the logout handler, so later calls to it return the given error.
        backend.service("loginCall/logout", c -> Backend.fail("退出失败"));
        menu(main, R.string.user_switch);
        waitForToast("退出失败");
        assertEquals(View.GONE, main.findViewById(R.id.abs_progress).getVisibility());
        // The first of the two requests fails when the server can't be reached (here on the logout after a password change).
        backend.stop();
        EventBus.getDefault().post(new EventBusInfo("UserIsLogin"));
        waitForToast("网络连接失败");
        // Both failures must hide the progress overlay again and start no screen.
        assertEquals(View.GONE, main.findViewById(R.id.abs_progress).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void j12_exitWithDoubleBack() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class, null);
        // The test clock starts near zero; a device's is far past the first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first press only warns and keeps the screen; the second, right after, starts the
        // home screen and finishes Main.
        main.onBackPressed();
        waitForToast(string(R.string.exit_hint));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j54_viewMyProfile() throws Exception {
        logIn();
        // The nickname is changed on the backend after login, so the screen must fetch the profile
        // rather than show the copy cached at login.
        member(OWNER_MOBILE).put("nickName", "张大老板");
        UserManageActivity manage = launch(UserManageActivity.class, null);
        assertEquals(OWNER_MOBILE, text(manage, R.id.user_login_name));
        // The login name is shown at once, but the nickname comes with the reply, so the test
        // waits for it.
        waitForText(manage, R.id.user_nickname, "张大老板");
    }

    @Test
    public void j55_changeMyNickname() throws Exception {
        logIn();
        UserManageActivity manage = launch(UserManageActivity.class, null);
        click(manage, R.id.user_nickname);
        ((TextView) waitForDialog(string(R.string.user_input_nickname)).findViewById(R.id.dialog_edit)).setText("");
        confirm(string(R.string.user_input_nickname));
        // An empty nickname is refused with a toast worded like the dialog's title.
        waitForToast(string(R.string.user_input_nickname));
        tap(manage, R.id.user_nickname);
        ((TextView) waitForDialog(string(R.string.user_input_nickname)).findViewById(R.id.dialog_edit)).setText("小张");
        confirm(string(R.string.user_input_nickname));
        waitForText(manage, R.id.user_nickname, "小张");
        assertEquals("小张", member(OWNER_MOBILE).getString("nickName"));
    }

    @Test
    public void j55_changeMyNicknameBeforeMyProfileIsCached() throws Exception {
        logIn();
        // Empties the app's cached profile table so nothing remains from login.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("jhsj.db", Context.MODE_PRIVATE, null);
        db.execSQL("DELETE FROM MemDetail");
        db.close();
        // The original profile handler is kept so it can be put back once the failed fetch has
        // landed.
        Backend.Service profile = backend.services.get("waymem.memInfoHandler.getMemDetailInfo");
        backend.service("waymem.memInfoHandler.getMemDetailInfo", c -> Backend.fail("系统繁忙"));
        UserManageActivity manage = launch(UserManageActivity.class, null);
        // Waiting for the failed reply makes sure the screen opened with no profile at all before
        // the handler is restored.
        waitFor("the profile reply", AppTestBase::repliesIn);
        backend.service("waymem.memInfoHandler.getMemDetailInfo", profile);
        click(manage, R.id.user_nickname);
        ((TextView) waitForDialog(string(R.string.user_input_nickname)).findViewById(R.id.dialog_edit)).setText("小张");
        confirm(string(R.string.user_input_nickname));
        waitForText(manage, R.id.user_nickname, "小张");
        // The nickname change must still reach the backend without a cached profile.
        assertEquals("小张", member(OWNER_MOBILE).getString("nickName"));
    }

    /** Opens the password screen over Main and submits the three fields. */
    private UserPwdUpdateActivity changePassword(String old, String newPassword, String confirm) {
        // Launches a fresh password screen on each call; the caller waits for the outcome.
        UserPwdUpdateActivity update = launch(UserPwdUpdateActivity.class, null);
        type(update, R.id.password, old);
        type(update, R.id.password_new, newPassword);
        type(update, R.id.password_confirm, confirm);
        click(update, R.id.password_button);
        return update;
    }

    @Test
    public void j57_changeMyPasswordThenLogInAgain() throws Exception {
        logIn();
        launch(MainActivity.class, null);
        // Main's own requests finish first: the logout that follows would make them fail with a toast.
        waitFor("the main screen's replies", AppTestBase::repliesIn);
        UserPwdUpdateActivity update = changePassword(OWNER_PASSWORD, "654321", "654321");
        waitForToast(string(R.string.password_update_success));
        assertTrue(update.isFinishing());
        started(LoginActivity.class);
        assertEquals("654321", member(OWNER_MOBILE).getString("password"));
        logIn(OWNER_MOBILE, "654321");
    }

    @Test
    public void j57_wrongOldOrDifferentPasswordsAreRefused() throws Exception {
        logIn();
        changePassword(OWNER_PASSWORD, "654321", "654320");
        // The mismatch is caught first; then the backend refuses a wrong old password, and the
        // stored password stays as it was.
        waitForToast(string(R.string.password_not_same));
        changePassword("111111", "654321", "654321");
        waitForToast("原密码错误");
        assertEquals(OWNER_PASSWORD, member(OWNER_MOBILE).getString("password"));
    }

    @Test
    public void j58_checkForUpdatesByHand() throws Exception {
        SetActivity set = launch(SetActivity.class, null);
        // The version label is built from the app's version name.
        assertEquals(string(R.string.set_version, App.getVersionName()), text(set, R.id.version_code));
        click(set, R.id.checkupdate_layout);
        // With no newer version offered, the check reports that the app is up to date.
        waitForToast("当前已是最新版本了");
        // Publishes version 9.9.9 with a one-byte package, after which the same check opens the
        // upgrade dialog.
        backend.offerVersion("9.9.9", 0, "新功能", new byte[1]);
        click(set, R.id.checkupdate_layout);
        waitForDialog("升级APP至版本9.9.9");
    }

    @Test
    public void j59_clearTheCache() throws Exception {
        SetActivity set = launch(SetActivity.class, null);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached"))) {
            // Writes 2048 bytes so the reported size can be traced: 2048 / 1024 gives 2.00KB.
            out.write(new byte[2048]);
        }
        click(set, R.id.clean_layout);
        waitForToast(string(R.string.set_cleared_cache, "2.00KB"));
        assertFalse(new File(cache, "cached").exists());
        // A second clear finds nothing and says so.
        click(set, R.id.clean_layout);
        waitForToast(string(R.string.set_clear_no));
    }
}

/*
 * Starts a PushBroker on the test backend before each test and sets the jhsj.mqtt system property
 * to its url. Each test then logs in, launches MainActivity and builds by hand the MQTTService
 * that MainActivity asked to start. Tests then trigger backend events (a settled withdrawal, a
 * login from a second HTTP client, a stale token, an account taken offline) and check either the
 * notification or the LoginActivity the app opens, with its logout type and dialog. Every service
 * built goes into services, so stopBroker can disconnect it before stopping the broker. stopBroker
 * also clears the property and restores the default locale and Paho's message catalog, which one
 * test changes.
 */
package com.dorrirel.warehouse9.seller;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.view.activity.LoginActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;
import com.dorrirel.warehouse9.seller.view.activity.SetActivity;
import com.dorrirel.warehouse9.seller.view.activity.WithdrawDetailActivity;

import org.eclipse.paho.client.mqttv3.internal.MessageCatalog;
import org.eclipse.paho.client.mqttv3.internal.ResourceBundleCatalog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.Ciphers;
import stub.IncomeServices;
import stub.PushBroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service against the push-server stand-in, the forced logouts it causes, and the receiver. */
public class PushTest extends AppTestBase {

    /**
     * Content type of the JSON bodies that post() sends to the backend's /jhsj-call/ paths.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created in startBroker before each test and stopped in stopBroker after it, so no connection
     * outlives its test.
     */
    private PushBroker broker;
    /**
     * Holds each MQTTService that startPush builds, so stopBroker can disconnect it; a test that
     * starts no service leaves the list empty and the loop does nothing.
     */
    private final List<MQTTService> services = new ArrayList<>();
    /**
     * Captured when the instance is made, and JUnit makes one instance per test method, so this is
     * the locale from before j09_wrongTokenIsRefusedAndLogsOut changes it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startBroker() throws Exception {
        broker = PushBroker.start(backend, 0);
        // Set before any service starts and cleared in stopBroker, so a later test never sees the
        // url of a broker that has stopped.
        System.setProperty("jhsj.mqtt", broker.url());
    }

    @After
    public void stopBroker() throws Exception {
        // Disconnects each service through the MQTTBinder its onBind returns, while the broker is
        // still up.
        for (MQTTService s : services) ((MQTTService.MQTTBinder) s.onBind(null)).disConnect();
        broker.stop();
        System.clearProperty("jhsj.mqtt");
        // The locale is restored before the new catalog is built, in the same order
        // j09_wrongTokenIsRefusedAndLogsOut uses to get Chinese messages, so the next test gets
        // messages in the original locale.
        Locale.setDefault(locale);
        paho(new ResourceBundleCatalog());
    }

    private String clientId() {
        // The client id the owner's connection is looked up by in broker.isConnected: the member's
        // openId followed by -ANDROID@jhsj.
        return member(OWNER_MOBILE).getString("openId") + "-ANDROID@jhsj";
    }

    /** The main screen of the logged-in app starts the push service; it runs here. */
    private void startPush() {
        launch(MainActivity.class, null);
        // Robolectric only records the start request; the service is built below from the same
        // intent. If MainActivity started no service, start is null and the next line throws.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MQTTService.class.getName(), start.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and startId 1, as the system would
        // for a first start.
        services.add(Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1).get());
    }

    private void ownerConnected() throws Exception {
        // logIn has to come first, since MainActivity is launched here as the logged-in main
        // screen.
        logIn();
        startPush();
        // Blocks until the broker reports the owner's client id as connected; a test that needs a
        // refused connection calls startPush alone instead.
        waitFor("the push connection", () -> broker.isConnected(clientId()));
    }

    /** The login screen the app opened after a forced logout shows the reason's dialog. */
    private static void loggedOutWith(String type, String title, String message) throws Exception {
        Intent login = started(LoginActivity.class);
        // The p0 extra carries the logout type, for example loginConflict or loginOffline.
        assertEquals(type, login.getStringExtra("p0"));
        launch(LoginActivity.class, login);
        waitForDialog(title);
        waitForDialog(message);
        // The default of true makes a missing UserIsLogin key fail the check as well, so the flag
        // must have been written as false.
        assertFalse(SharedUtils.getBoolean("UserIsLogin", true));
    }

    /** Paho's messages as on the app's users' phones (the code compares the Chinese one). */
    private static void paho(MessageCatalog catalog) throws Exception {
        Field f = MessageCatalog.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        // INSTANCE is static, so set takes null for its target; setAccessible is needed because
        // the field is not public.
        f.set(null, catalog);
    }

    private JSONObject post(OkHttpClient http, String cookie, String path, Object body) throws Exception {
        // The body is serialised with fastjson; path is appended after /jhsj-call/, for example
        // loginCall/getLoginToken.
        Request.Builder r = new Request.Builder().url(backend.url() + "/jhsj-call/" + path)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body)));
        if (cookie != null) r.header("Cookie", cookie);
        try (Response reply = http.newCall(r.build()).execute()) {
            JSONObject o = JSON.parseObject(reply.body().string());
            // Keeps only the name=value part of Set-Cookie, so that "SID=abc; Path=/" is stored
            // under cookie as "SID=abc" for the next call.
            if (reply.header("Set-Cookie") != null) o.put("cookie", reply.header("Set-Cookie").split(";")[0]);
            return o;
        }
    }

    @Test
    public void j81_settledWithdrawalIsNotifiedAndOpensItsDetail() throws Exception {
        ownerConnected();
        // Logged out from Settings and in again: the app keeps its connection and the token it connected with.
        click(launch(SetActivity.class, null), R.id.logout);
        // Takes the login screen that the logout opened, so later checks on started activities do
        // not see it.
        started(LoginActivity.class);
        logIn();
        JSONObject w = new JSONObject();
        w.put("merchantId", 101);
        w.put("orderId", "TX1");
        w.put("withdrawAmount", 100.0);
        // The row is put at index 0 of the backend's withdrawals list for merchant 101, so that
        // settleWithdrawal finds order TX1.
        backend.state.list("withdrawals").add(0, w);
        assertTrue(IncomeServices.settleWithdrawal(backend, "TX1"));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait only ends at exactly one notification; if a second arrived before the check, it
        // would never be met.
        waitFor("the notification", () -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("提现到账", shadowOf(n).getContentTitle().toString());
        // The amount 100.0 is shown with two decimals, as ¥100.00.
        assertEquals("您申请的提现¥100.00已到账，请注意查收", shadowOf(n).getContentText().toString());
        // The PendingIntent's saved intent opens WithdrawDetailActivity with the order id TX1 in
        // p0.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WithdrawDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("TX1", open.getStringExtra("p0"));
        // A release build keeps the messages' contents out of the system log.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("已到账")));
    }

    @Test
    public void j81_destroyedServiceLetsItsConnectionGo() throws Exception {
        ownerConnected();
        // onDestroy alone, without a disconnect through the binder, has to end the connection.
        services.get(0).onDestroy();
        waitFor("the connection closed", () -> !broker.isConnected(clientId()));
    }

    @Test
    public void j09_loginElsewhereLogsOutWithConflict() throws Exception {
        ownerConnected();
        OkHttpClient http = new OkHttpClient();
        // A second client logs the owner in over HTTP. The token reply carries a session cookie,
        // and the digest comes from openId, token and password.
        JSONObject token = post(http, null, "loginCall/getLoginToken", Collections.singletonList(OWNER_MOBILE));
        String t = token.getJSONObject("target").getString("encryptToken");
        String digest = Ciphers.genEncryptPwd(token.getJSONObject("target").getString("openId"), t, OWNER_PASSWORD);
        // The invoke call must reuse the cookie from the token call, and the digest must match its
        // token.
        assertTrue(post(http, token.getString("cookie"), "directCall/invoke", Arrays.asList("jhsj.memHandler.login",
                Arrays.asList(OWNER_MOBILE, "ANDROID", digest, t, "1.0"))).getBooleanValue("success"));

        loggedOutWith("loginConflict", string(R.string.login_exception), string(R.string.login_exception_conflict));
        // Besides showing the conflict dialog, the app must have dropped its broker connection.
        assertFalse(broker.isConnected(clientId()));
    }

    @Test
    public void j09_wrongTokenIsRefusedAndLogsOut() throws Exception {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // The catalog is rebuilt after the locale change, so Paho's messages come out in Chinese.
        paho(new ResourceBundleCatalog());
        logIn();
        // The stored token is replaced after login, so the push connection is made with a token
        // that the broker refuses.
        SharedUtils.put("AUTHEN_TOKEN", "a stale token");
        // There is no wait for a connection here, because it is expected to fail.
        startPush();
        loggedOutWith("loginAbnormal", string(R.string.login_exception), string(R.string.login_exception_abnormal));
        assertFalse(broker.isConnected(clientId()));
    }

    @Test
    public void j09_accountTakenOfflineLogsOutWithItsMessage() throws Exception {
        ownerConnected();
        assertTrue(PushBroker.takeOffline(backend, OWNER_MOBILE));
        // Title and message are literal text here, not string resources as in the other logouts.
        loggedOutWith("loginOffline", "店铺账号提示", "您的店铺账号已被平台下线，请重新登录");
    }

    @Test
    public void j82_bootAndNetworkStartTheServiceAndBringToFrontOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the boot broadcast before the started service is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MQTTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        setNetwork(true);
        assertEquals(MQTTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(Constants.ACTION_BRING_TO_FRONT));
        // While no running task is recorded, bring-to-front opens LoginActivity.
        started(LoginActivity.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(new Intent(Constants.ACTION_BRING_TO_FRONT));
        // Once the ActivityManager reports MainActivity on top, bring-to-front reopens
        // MainActivity with both NEW_TASK and SINGLE_TOP instead.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started(MainActivity.class).getFlags());
    }
}

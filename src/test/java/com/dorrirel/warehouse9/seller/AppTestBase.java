package com.dorrirel.warehouse9.seller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.okhttp.OkHttpManager;
import com.dorrirel.library.utils.DBUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.view.adapter.ViewPagerAdapter;
import com.dorrirel.library.view.widget.TabPagerView;
import com.dorrirel.warehouse9.seller.view.activity.LoginActivity;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;
import com.dorrirel.warehouse9.seller.view.activity.ShopDetailEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okio.Buffer;
import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, each test on a fresh install: a
 * new seed on the stand-in, no session, no stored data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The seeded shop owner. */
    protected static final String OWNER_MOBILE = "13800000001";
    protected static final String OWNER_PASSWORD = "123456";

    protected Backend backend;

    @Before
    public void freshInstall() throws Exception {
        backend = Backend.start(0);
        System.setProperty("jhsj.server", backend.url());
        System.setProperty("jhsj.web", backend.url());
        clearStatic(OkHttpManager.class, "instance");
        clearStatic(DBUtils.class, "instance");
        clearStatic(EventBus.class, "defaultInstance");
        // ButterKnife turns clicks back on by a post to the main looper, which a test may end before.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopBackend() throws Exception {
        // A reply still on its way would be handled in the next test, on screens long gone.
        waitFor("every reply", AppTestBase::repliesIn);
        backend.stop();
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main thread until the condition holds, while replies arrive from the network. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * True once every request the app sent has its reply handled, so no late reply of an earlier
     * step can still change the screen.
     */
    protected static boolean repliesIn() throws Exception {
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpManager.getInstance())).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app started, or waits for one. */
    protected static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitFor("a screen to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest dialog once it shows the given text. */
    protected static Dialog waitForDialog(String text) throws Exception {
        waitFor("dialog " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The first text view under root that shows the text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the right-hand button of the dialog that shows the text. */
    protected static void confirm(String text) throws Exception {
        tap(waitForDialog(text).findViewById(R.id.dialog_button_right));
    }

    /** Turns the network on or off and tells the app, as the platform's connectivity broadcast does. */
    protected static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded shop owner in through the login screen. */
    protected static void logIn() throws Exception {
        logIn(OWNER_MOBILE, OWNER_PASSWORD);
    }

    protected static void logIn(String mobile, String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.tel, mobile);
        type(login, R.id.password, password);
        click(login, R.id.login_button);
        started(MainActivity.class);
    }

    /** Logs the owner in and lets the main screen store the current shop (九号鲜果店, 101) and the role in it. */
    protected static MainActivity enterShop() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class, null);
        waitFor("the shop stored", () -> SharedUtils.getLong("merchantId", 0) == 101 && SharedUtils.getLong("merchantRole", 0) == 1);
        return main;
    }

    /** Logs the owner in and opens the shop's edit screen once it shows the shop. */
    protected static ShopDetailEditActivity openShopEdit() throws Exception {
        logIn();
        ShopDetailEditActivity edit = launch(ShopDetailEditActivity.class, null);
        waitForText(edit, R.id.shop_phone, "010-66668888");
        return edit;
    }

    /** The seeded shop on the stand-in. */
    protected JSONObject shop() {
        return backend.state.find("merchants", "merchantId", 101);
    }

    protected JSONObject member(String mobile) {
        return backend.state.find("members", "mobile", mobile);
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Asserts that the next screen the app started is of the class, and gives its intent. */
    protected static Intent started(Class<?> cls) throws Exception {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the app started next, launched. */
    protected static <T extends Activity> T next(Class<T> cls) throws Exception {
        return launch(cls, started(cls));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void waitForText(Activity activity, int id, String text) throws Exception {
        waitFor(text, () -> text.equals(text(activity, id)));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /**
     * Taps a view once the screen has settled: ButterKnife drops a tap that comes before the main
     * thread has run after the last one, and the screens drop a repeated tap within half a second.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the action bar's text item. */
    protected static void menu(Activity activity, int textRes) {
        tap(findText(activity.getWindow().getDecorView(), string(textRes)));
    }

    /** Picks the day so many days from today in the date picker the row opens. */
    protected static void pickDate(Activity activity, int rowId, int days) {
        tap(activity, rowId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---- lists ----

    protected static ListView list(Activity activity) {
        return activity.findViewById(R.id.common_list);
    }

    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Taps the view clickId of the row whose view id shows the text. */
    protected static void tapRow(AdapterView<?> list, int id, String text, int clickId) throws Exception {
        waitFor("a row " + text, () -> texts(list, id).contains(text));
        tap(row(list, texts(list, id).indexOf(text)).findViewById(clickId));
    }

    protected static AdapterView<?> waitForRows(Activity activity, int id, int count) throws Exception {
        AdapterView<?> list = activity.findViewById(id);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    protected static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(text(row(list, i), id));
        return texts;
    }

    /** Waits until the list's rows show exactly these texts in the view id. */
    protected static void waitForTexts(AdapterView<?> list, int id, String... expected) throws Exception {
        try {
            waitFor("rows " + Arrays.toString(expected), () -> texts(list, id).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", showing " + texts(list, id));
        }
    }

    /**
     * Shows the tab of a tabbed list screen and gives its list, once every reply is in: a reply
     * for a tab no longer selected is dropped, and the screen asks for its first tab twice on
     * opening, so the spinner hides before the second reply.
     */
    @SuppressWarnings("unchecked")
    protected static ListView tab(Activity activity, int tab) throws Exception {
        waitFor("loading done", () -> activity.findViewById(R.id.abs_progress).getVisibility() != View.VISIBLE && repliesIn());
        TabPagerView tabs = activity.findViewById(R.id.navigator_tab_view);
        tabs.getViewPager().setCurrentItem(tab);
        Field views = ViewPagerAdapter.class.getDeclaredField("views");
        views.setAccessible(true);
        return ((List<View>) views.get(tabs.getViewPager().getAdapter())).get(tab).findViewById(R.id.common_list);
    }

    /** The rows of the given type in the lists on screen (of a ViewPager, only its current page). */
    protected static <T> List<T> rows(Activity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        List<View> views = new ArrayList<>();
        onScreen(activity.getWindow().getDecorView(), views);
        for (View view : views)
            if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
                ListAdapter adapter = ((ListView) view).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++)
                    if (type.isInstance(adapter.getItem(i))) out.add(type.cast(adapter.getItem(i)));
            }
        return out;
    }

    /** The first view with this id on screen (of a ViewPager, only its current page), or null. */
    protected static View onScreen(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        onScreen(activity.getWindow().getDecorView(), views);
        for (View view : views) if (view.getId() == id) return view;
        return null;
    }

    private static void onScreen(View view, List<View> out) {
        if (!view.isShown()) return;
        out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || page(child) == ((ViewPager) view).getCurrentItem()) onScreen(child, out);
            }
    }

    /** The position of a page of a ViewPager (kept in its layout params, where no getter shows it). */
    private static int page(View child) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- pages and failures ----

    /** Adds n copies of the stand-in's row of the area whose key is id, with new ids, so a list runs past a page. */
    protected void copies(String area, String key, Object id, int n) {
        JSONObject row = backend.state.find(area, key, id);
        for (int i = 0; i < n; i++) {
            JSONObject copy = (JSONObject) row.clone();
            copy.put(key, backend.state.nextId());
            backend.state.list(area).add(copy);
        }
    }

    /** Lets the next call of the stand-in's service (whose first value is first, unless null) fail, as a lost connection does. */
    protected void failNext(String service, Object first) {
        synchronized (backend) {
            Backend.Service real = backend.services.get(service);
            backend.services.put(service, c -> {
                if (first != null && !first.equals(c.arg(0))) return real.handle(c);
                backend.services.put(service, real);
                return Backend.fail("网络连接失败");
            });
        }
    }

    /** Pulls the list of the screen (of a ViewPager, its current page) past its end once it is back in place, as a finger does. */
    protected static void loadMore(Activity activity) throws Exception {
        View pull = onScreen(activity, R.id.common_pulltorefresh);
        waitFor("the list back in place", () -> pull.getScrollY() == 0);
        java.lang.reflect.Method load = com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView.class.getDeclaredMethod("startLoad");
        load.setAccessible(true);
        load.invoke(pull);
    }

    /**
     * Goes from tab 0 to tab 2 through tab 1 at once, so that tab 1's reply comes after tab 2 is
     * chosen, while the service fails tab 2's own request (its first value 3); gives tab 2's list.
     */
    protected ListView passATabWhoseReplyIsLate(Activity activity, String service) throws Exception {
        tab(activity, 0);
        waitFor("every reply", AppTestBase::repliesIn);
        failNext(service, 3);
        ViewPager pager = ((TabPagerView) activity.findViewById(R.id.navigator_tab_view)).getViewPager();
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        return tab(activity, 2);
    }

    /** Pulls the list on screen past its end while the service fails, as after a lost connection, then once more. */
    protected void loadMoreAfterAFailure(Activity activity, String service) throws Exception {
        failNext(service, null);
        loadMore(activity);
        waitForToast("网络连接失败");
        loadMore(activity);
    }

    /**
     * Runs the step on the network thread before the app's next call whose body holds the text goes
     * out, as a slow or broken network would: a step that waits brings its reply after later ones,
     * one that throws fails the call.
     */
    protected static void beforeCall(String text, Callable<?> step) throws Exception {
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        AtomicBoolean done = new AtomicBoolean();
        field.set(OkHttpManager.getInstance(), ((OkHttpClient) field.get(OkHttpManager.getInstance())).newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            if (body.readUtf8().contains(text) && !done.getAndSet(true)) {
                try {
                    step.call();
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
    }
}

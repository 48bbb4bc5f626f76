/*
 * Robolectric tests that drive the app's screens and check what they start, show and store, while
 * RecruitServer answers the app's requests over HTTPS from a JSON file. setUp starts that server
 * and points xUtils at this test's Application; the recruit.data property selects another data
 * file and is cleared after each test. Network replies and xUtils taps arrive asynchronously, so
 * the helpers waitFor, tap and nextStarted run the main looper in real time before the asserts
 * read any state.
 */
package com.dallavex.rc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallavex.rc.UI.MyListViewUtils;
import com.dallavex.rc.activity.*;
import com.dallavex.rc.beans.*;
import com.dallavex.rc.fragment.*;
import com.dallavex.rc.utils.SPUtils;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.xutils.x;

import site.RecruitServer;

/** The app's jobs, in Robolectric against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // start returns quietly when the server socket is already bound, so every test can call
        // it.
        RecruitServer.start();
        // xUtils keeps the first Application it was given: point it at this test's.
        Field field = x.Ext.class.getDeclaredField("app");
        field.setAccessible(true);
        field.set(null, app);
    }

    @After
    public void restoreData() {
        // Without this, a data file set by serveUpdate or the offline test would feed the next
        // test.
        System.clearProperty("recruit.data");
    }

    /** Runs the main looper as real time passes, until done holds or 10 s are gone. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // 200 rounds of 50 ms give the 10 s limit; a timeout does not fail here, so the caller's
        // next assert reports it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** xUtils drops a tap within 300 ms of the previous one. */
    private static void tap(View view) throws Exception {
        Thread.sleep(300);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup runs create, start, resume and visible, so the layout and the xUtils injection are
        // in place before the test touches any view.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private Intent nextStarted() throws Exception {
        // Peeking leaves the Intent queued while waiting; getNextStartedActivity then removes it,
        // so successive calls return the started screens in order.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> activity) throws Exception {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsPowerThenMain() throws Exception {
        LaunchActivity launch = open(LaunchActivity.class, null);
        // With no firstCilcked flag stored, the launch screen goes to PowerActivity and closes
        // itself.
        assertStarted(PowerActivity.class);
        assertTrue(launch.isFinishing());
        // Opened by hand, because Robolectric only records a start request and does not create the
        // screen.
        PowerActivity power = open(PowerActivity.class, null);
        tap(power.findViewById(R.id.btn_power));
        // The flag must read back as a Boolean, so the default passed is false.
        assertEquals(true, SPUtils.get(app, "firstCilcked", false));
        assertStarted(MainActivity.class);
    }

    @Test
    public void laterLaunchOpensMain() throws Exception {
        SPUtils.put(app, "firstCilcked", true);
        open(LaunchActivity.class, null);
        assertStarted(MainActivity.class);
    }

    /**
     * Copies recruit.json to a temp file in which the value before app_update and app_update
     * itself are replaced, then points recruit.data at that file; for example, ("2", "1") turns
     * "1", "app_update": "1" into "2", "app_update": "1". If recruit.json stops holding that exact
     * text, replace changes nothing.
     */
    private static void serveUpdate(String version, String update) throws Exception {
        Path file = Files.createTempFile("recruit", ".json");
        Files.writeString(file, Files.readString(Paths.get("stubs/recruit.json"))
                .replace("\"1\", \"app_update\": \"1\"", "\"" + version + "\", \"app_update\": \"" + update + "\""));
        System.setProperty("recruit.data", file.toString());
    }

    @Test
    public void newerVersionForcesUpdateUnlessUpdateIsZero() throws Exception {
        // Version 2 with update 1 must give the forced-update popup, with no skip button, and
        // tapping update closes the launch screen without starting another one.
        serveUpdate("2", "1");
        LaunchActivity launch = open(LaunchActivity.class, null);
        waitFor(() -> launch.popupwindow != null);
        View popup = launch.popupwindow.getContentView();
        assertEquals("升级提醒2", text(popup, R.id.tv_edition));
        assertEquals("有新内容必须更新哟！！", text(popup, R.id.renew));
        assertEquals(View.GONE, popup.findViewById(R.id.btn_noEscalation).getVisibility());
        tap(popup.findViewById(R.id.btn_toUpdate));
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With update 0, or with version 0, there must be no popup, and the launch goes on to the
        // first-run screen.
        for (String[] served : new String[][] {{"2", "0"}, {"0", "1"}}) {
            serveUpdate(served[0], served[1]);
            assertNull(open(LaunchActivity.class, null).popupwindow);
            assertStarted(PowerActivity.class);
        }
    }

    @Test
    public void noNetworkAsksToOpenSettings() throws Exception {
        // With no active network, and with recruit.data naming a file that does not exist, the
        // server cannot build a reply even if a request gets through.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        System.setProperty("recruit.data", "offline");
        open(LaunchActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("未连接网络，是否打开网络", text(root, R.id.tv_message));
        // Confirm starts the wireless settings screen; cancel, tapped afterwards on the same
        // dialog, must close it.
        tap(root.findViewById(R.id.btn_confirm));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        tap(root.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
    }

    /** The job-fair list with its first page: header, card, two rows, footer. */
    private static MyListViewUtils fairs(Activity activity) throws Exception {
        MyListViewUtils list = activity.findViewById(R.id.mlv_extend);
        // Waits on the count, because the first page arrives asynchronously from the server.
        waitFor(() -> list.getCount() == 5);
        return list;
    }

    /** Draws a finger slowly over the list. */
    private static void drag(View list, float fromY, float toY) {
        // All three events share down time 0 and so form one gesture; MyListViewUtils compares
        // only the down and up y values against its pull threshold.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fairListShowsCardThenRows() throws Exception {
        JobFairActivity activity = open(JobFairActivity.class, null);
        MyListViewUtils list = fairs(activity);
        assertEquals("招聘会", text(list.getRootView(), R.id.tv_domy));
        assertTrue(list.getItemAtPosition(1) instanceof JobFairTwo);
        // The card's time is start and end joined by " - ", as the adapter builds it.
        assertEquals("12-20 09:00 - 16:00", text(list.getChildAt(1), R.id.tv_time));
        // Rows at positions 2 and 3 cover the shown and the hidden bookable mark.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_book).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.tv_book).getVisibility());
    }

    @Test
    public void endOfListLoadsNextPageThenSaysNoMore() throws Exception {
        MyListViewUtils list = fairs(open(JobFairActivity.class, null));
        // Dragging up from 400 to 50 scrolls to the last row, so the idle scroll state asks for
        // the next page.
        drag(list, 400, 50);
        // The second page adds one fair, so the count goes from five to six.
        waitFor(() -> list.getCount() == 6);
        assertTrue(list.getItemAtPosition(1) instanceof JobFairTwo);
        drag(list, 400, 50);
        // After the list has reached its end, a further scroll must add nothing and show the toast
        // asserted next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已经没有数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getCount());
    }

    @Test
    public void pullDownEndsLoadingAfterASecondWithoutRequest() throws Exception {
        MyListViewUtils list = fairs(open(JobFairActivity.class, null));
        // A 350 px drag down while at the top passes the 60 dp pull threshold and shows the
        // header's loading text.
        drag(list, 50, 400);
        View header = list.getChildAt(0).findViewById(R.id.tv_loading);
        assertEquals(View.VISIBLE, header.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, header.getVisibility());
        // A further real second lets any reply that was sent arrive; a count still at five shows
        // that no page was added.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getCount());
    }

    @Test
    public void cardAndRowOpenTheirPagesAndBackCloses() throws Exception {
        JobFairActivity activity = open(JobFairActivity.class, null);
        MyListViewUtils list = fairs(activity);
        // Position 1 is the card and position 3 the second row; both lead to pages passed in the
        // weburl extra.
        list.performItemClick(null, 1, 0);
        // The started Intent is replayed into a real SimWebActivity to check the URL its WebView
        // loads.
        Activity web = open(SimWebActivity.class, nextStarted());
        // The WebView is the content view itself, so it is the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.recruit.example/jobfair/11.html", shadowOf(page).getLastLoadedUrl());
        list.performItemClick(null, 3, 0);
        assertEquals("https://www.recruit.example/index.php?m=appapi&c=Jobfair&a=show&id=13",
                nextStarted().getStringExtra("weburl"));
        tap(activity.findViewById(R.id.tv_buleback));
        assertTrue(activity.isFinishing());
    }

    /**
     * Exactly the given tab is selected, and the fragment in ly_job_wanted has the given class.
     */
    private static void assertShows(JobWantedActivity activity, int tab, Class<?> fragment) {
        for (int id : new int[] {R.id.tv_jw1, R.id.tv_jw2, R.id.tv_jw3, R.id.tv_jw4}) {
            assertEquals(id == tab, activity.findViewById(id).isSelected());
        }
        assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.ly_job_wanted).getClass());
    }

    private JobWantedActivity openFromMain(int entry) throws Exception {
        // Each call builds a fresh MainActivity, taps one entry and replays the started Intent
        // into JobWantedActivity, so the screen sees that entry's extras.
        tap(open(MainActivity.class, null).findViewById(entry));
        return open(JobWantedActivity.class, nextStarted());
    }

    @Test
    public void mainEntriesOpenTheirScreens() throws Exception {
        tap(open(MainActivity.class, null).findViewById(R.id.tv_jobfair));
        assertStarted(JobFairActivity.class);
        // Each entry's extra picks its own tab: fromperone the third and frompertwo the second.
        assertShows(openFromMain(R.id.tv_follow), R.id.tv_jw3, FollowFragment.class);
        assertShows(openFromMain(R.id.tv_apply), R.id.tv_jw2, ApplyFragment.class);
    }

    @Test
    public void tabsFollowTheSourceAndTapsAndBackCloses() throws Exception {
        // A null Intent carries no source extra, so the first tab is the default.
        assertShows(open(JobWantedActivity.class, null), R.id.tv_jw1, PersonalInviteFragment.class);
        // fromperfour selects the first tab, the same as no extra.
        JobWantedActivity activity = openFromMain(R.id.tv_invite);
        assertShows(activity, R.id.tv_jw1, PersonalInviteFragment.class);
        tap(activity.findViewById(R.id.tv_jw4));
        assertShows(activity, R.id.tv_jw4, BrowseFragment.class);
        tap(activity.findViewById(R.id.tv_buleback));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Runs the tracker user journeys end to end in Robolectric: binding from search, waiting for
 * permissions, refusing an unlisted tracker, reconnecting, editing settings, answering an alarm
 * and unbinding. setUp grants permissions, enables the adapter, registers the alert tone, resets
 * shared singletons and installs a FakeTracker at MAC before every test. The helpers start screens
 * through Launcher and record them in screens, so tearDown can destroy them. The FakeTracker
 * collects the frames the app writes, and frames() reads and empties that list, so each assertion
 * sees only the frames sent since the previous read. Waits combine real sleeps with idle(),
 * because the app relies on wall-clock timers as well as its looper.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.daldevan.easefind.Launcher;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.main.view.service.ForegroundService;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.view.activity.SearchBleDeviceActivity;
import com.daldevan.findmodel.search.view.utils.BleUtils;
import com.norvavel.commonframework.common.ble.util.ZBleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.FakeTracker;

import static com.daldevan.easefind.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3-J8: the tracker jobs from the launcher, against the stand-in tracker. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest {
    /**
     * storeBound() saves this address and setUp installs the tracker at it, so the stored binding
     * and the FakeTracker always match.
     */
    private static final String MAC = "C0:00:00:00:00:01";
    /** the settings of connectBound() as the tracker must receive them: armed, 60 s, vibration + distance + infrared, level 2, level 3 */
    private static final List<String> STORED = Arrays.asList("05 B5 01 BB 33", "05 B6 0E C9 3D", "05 B7 02 BE 47", "05 B8 28 E5 51", "05 B9 09 C7 5B");

    private Application app;
    private FakeTracker tracker;
    /**
     * Every activity passed through screen(), in creation order; tearDown destroys each one.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the listener set in
     * setUp; the alarm test reads the last two entries.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the user accepts the Bluetooth and location permissions
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Bluetooth is on by default; the reconnect test switches it off before starting.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the bundled alert tone, as the media framework knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alert3_5s),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Records each player the app creates, so the test can inspect the alarm tone without
        // holding a reference from the app.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // singletons kept from an earlier test in this sandbox
        ZBleManager.getInstance().setConnected(false);
        ForegroundService.serviceIsLive = false;
        // Installed again in every test at the same address; searchRefusesAnUnlistedTracker
        // installs a second tracker beside this one.
        tracker = FakeTracker.install(MAC, "YF-AQB");
    }

    /** Closes the screens as the system does, so nothing they started (EventBus, a pending connect) reaches the next test. */
    @After
    public void tearDown() {
        for (Activity a : screens) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    @Test
    public void bindingAListedTrackerStoresItWithDefaultSettingsAndConnects() {
        Activity main = start();
        ShadowActivity.IntentForResult search = openSearch(main);
        // The search screen is built from the intent main asked to start, so its result can be
        // handed back to main below.
        Activity searchScreen = screen(Robolectric.buildActivity(SearchBleDeviceActivity.class, search.intent).setup().get());
        idle(1000);
        ListView list = searchScreen.findViewById(R.id.list);
        // texts() lists visible text in view-tree order, so this checks the content, its layout
        // order, and that only the one installed tracker is listed.
        assertEquals(Arrays.asList("搜索设备", "正在搜索…", "智能安全宝-JK-AQB", MAC), texts(searchScreen.getWindow().getDecorView()));
        shadowOf(list).performItemClick(0);
        assertTrue(searchScreen.isFinishing());
        // Activities built separately are not linked, so the result is passed to main by hand with
        // the same request intent.
        shadowOf(main).receiveResult(search.intent, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog must stay up until all five setting frames have been written, and
        // must be gone afterwards.
        waitFor(() -> tracker.received().size() == 5);
        assertFalse(loading.isShowing());
        assertEquals(MAC, BleUtils.getSP(app).getAddress());
        // defaults: disarmed, 30 s, buzzer + distance, level 1 (1), level 3 (10)
        assertEquals(Arrays.asList("05 B5 00 BA 34", "05 B6 05 C0 3D", "05 B7 01 BD 47", "05 B8 01 BE 51", "05 B9 0A C8 5B"), frames());
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("智能安全宝-JK-AQB", MAC, "设备已连接")));
    }

    @Test
    public void searchWaitsForTheScanPermissions() {
        // Only scan and connect are denied and location stays granted, so the screen has to ask
        // for them rather than scan.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Activity searchScreen = screen(Robolectric.buildActivity(SearchBleDeviceActivity.class).setup().get());
        idle(1000);
        ListView list = searchScreen.findViewById(R.id.list);
        assertEquals(0, list.getCount());
        // The screen's own request is read back, so the answer carries the same request code and
        // permission list.
        ShadowActivity.PermissionsRequest ask = shadowOf(searchScreen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        // An all-zero int array reports every permission as PERMISSION_GRANTED (0), matching the
        // grant made just above.
        searchScreen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        idle(1000);
        // The single row is the tracker from setUp, found only after scanning resumes.
        assertEquals(1, list.getCount());
    }

    @Test
    public void searchRefusesAnUnlistedTracker() {
        // A second tracker with the same advertised name at another address; the app must refuse
        // this one.
        FakeTracker.install("C0:00:00:00:00:09", "YF-AQB");
        Activity main = start();
        Activity searchScreen = screen(Robolectric.buildActivity(SearchBleDeviceActivity.class, openSearch(main).intent).setup().get());
        idle(1000);
        ListView list = searchScreen.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // The row order of the two trackers is not fixed, so the unlisted row is found by its
        // address text.
        int unlisted = texts(list.getChildAt(0)).contains("C0:00:00:00:00:09") ? 0 : 1;
        shadowOf(list).performItemClick(unlisted);
        assertEquals("非法设备，不可连接", ShadowToast.getTextOfLatestToast());
        assertFalse(searchScreen.isFinishing());
        // Nothing was stored, because getSP returns null while no tracker is bound.
        assertNull(BleUtils.getSP(app));
    }

    @Test
    public void boundTrackerIsConnectedWhenBluetoothComesOnAndAgainAfterALoss() {
        // Bluetooth starts off, so main shows its off state and the stored tracker stays
        // disconnected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        storeBound();
        // This baseline is counted before main opens because RSSI threads from earlier tests keep
        // running; the last assertion compares against it.
        long pollers = rssiThreads();
        Activity main = start();
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("手机蓝牙未开启，请打开蓝牙", "设备未连接")));
        // headphones connecting say nothing of the tracker
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66")));
        // The ACL broadcast names another address, so neither a connect nor a service start may
        // follow.
        idle(100);
        assertFalse(ZBleManager.getInstance().isConnected());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Changing the shadow adapter alone notifies no receiver; the broadcast is what the app
        // reacts to.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> tracker.received().size() == 5);
        // On reconnect the app writes the stored settings rather than the binding defaults.
        assertEquals(STORED, frames());
        List<String> shown = texts(main.getWindow().getDecorView());
        assertFalse(shown.contains("手机蓝牙未开启，请打开蓝牙"));
        assertTrue(shown.contains("设备已连接"));
        // the ACL connect started the foreground service
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The link is broken from the tracker's side, so the app has to notice, show the
        // disconnected state and reconnect on its own, writing the same five frames again.
        tracker.dropLink();
        idle(100);
        assertTrue(texts(main.getWindow().getDecorView()).contains("设备未连接"));
        waitFor(() -> tracker.received().size() == 5);
        assertEquals(STORED, frames());
        assertTrue(texts(main.getWindow().getDecorView()).contains("设备已连接"));
        assertEquals(pollers + 1, rssiThreads());   // one RSSI poller for both connects
    }

    @Test
    public void settingsScreenShowsTheTrackerAndWritesEachChange() {
        // Battery and RSSI are set before connecting, so the app's first reads already return
        // them.
        tracker.setBattery(66);
        tracker.setRssi(-65);
        Activity main = connectBound();
        Activity settings = openSettings(main);
        idle(500);
        // Apart from the battery set above, these texts come from the values storeBound() saved.
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("设备已连接", "66%", "60秒", "等级二", "等级三")));
        // the signal icon follows the RSSI MainPresenter polls every 300 ms of real time
        ImageView rssi = settings.findViewById(R.id.ivRssi);
        waitFor(() -> shadowOf(rssi.getDrawable()).getCreatedFromResId() == R.drawable.img_signal_3);
        // Three changes are made in order, switch1, switch2, then the picker at position 0, so
        // exactly three frames arrive in that same order.
        tap(settings.findViewById(R.id.switch1));
        tap(settings.findViewById(R.id.switch2));
        tap(settings.findViewById(R.id.lyBleTime));
        pick(0);
        idle(200);
        // disarm, buzzer on, anti-loss level 1 (7)
        assertEquals(Arrays.asList("05 B5 00 BA 34", "05 B6 0F CA 3D", "05 B9 07 C5 5B"), frames());
        // The chosen level must reach both the stored settings and the tracker's own setting slot.
        assertFalse(BleUtils.getEquipmentModel(app).isEquipment());
        assertEquals(7, BleUtils.getEquipmentModel(app).getRSSIJuli());
        assertEquals(0x07, tracker.setting(4));
        // while the tracker is away the screen refuses
        tracker.dropLink();
        Switch vibration = settings.findViewById(R.id.switch3);
        // The current state is kept so the test can show that the refused tap leaves the switch
        // unchanged.
        boolean sent = vibration.isChecked();
        tap(vibration);
        assertEquals("设备未连接不可操作", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, vibration.isChecked());
        assertTrue(texts(settings.getWindow().getDecorView()).contains("未连接"));
        // No frame was written while the link was down.
        assertTrue(frames().isEmpty());
    }

    @Test
    public void trackerRepliesUpdateTheSettingsScreen() {
        Activity settings = openSettings(connectBound());
        idle(100);
        // Each report pushes a setting from the tracker to the app; the app must update the screen
        // and write nothing back.
        tracker.report(0xB6, 0x03);
        tracker.report(0xB7, 0x03);
        tracker.report(0xB8, 80);
        tracker.report(0xB9, 7);
        tracker.report(0xB5, 0x00);
        idle(100);
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("90秒", "等级五", "等级一")));
        boolean[] switches = new boolean[5];
        int[] ids = {R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4, R.id.switch5};
        for (int i = 0; i < 5; i++) switches[i] = ((Switch) settings.findViewById(ids[i])).isChecked();
        // The switch states are read in the order of ids and compared as one array against the
        // state the reports above produce.
        assertTrue(Arrays.equals(new boolean[]{false, true, true, false, false}, switches));
    }

    @Test
    public void trackerAlarmOpensTheAlarmAndCloseAlarmDisarmsIt() {
        Activity main = connectBound();
        tracker.raiseAlarm();
        idle(100);
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        assertEquals(Arrays.asList("设备报警提示", "设备正在报警", "忽略", "关闭报警"), texts(alarm.getWindow().getDecorView()));
        // The listener set in setUp records players in creation order, so the last one is the
        // alarm tone.
        MediaPlayer tone = players.get(players.size() - 1);
        assertTrue(tone.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 2)).getState());   // the screen's first player, replaced
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        // get(0) relies on the alarm notification being the only one posted.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("安全宝正在报警", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the foreground service's notification brings the alarm back up
        Intent service = shadowOf(app).getNextStartedService();
        // The service the connect started is driven by hand with create and then startCommand, so
        // it posts its foreground notification.
        ForegroundService fs = Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1).get();
        // The content PendingIntent's saved intent is what a tap delivers, and it is handed to
        // main as a new intent.
        Intent tapped = shadowOf(shadowOf(fs).getLastForegroundNotification().contentIntent).getSavedIntent();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped);
        idle(400);
        Dialog again = ShadowDialog.getLatestDialog();
        // A different instance shows the alarm dialog is built again from the intent rather than
        // reused.
        assertNotSame(alarm, again);
        assertTrue(again.isShowing());
        tap(find(again.getWindow().getDecorView(), "关闭报警"));
        idle(200);
        // Closing the alarm writes exactly one frame.
        assertEquals(Arrays.asList("05 B5 00 BA 34"), frames());
        assertFalse(tracker.isAlarming());
        assertFalse(again.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tone).getState());   // stopped and released; a new one waits
        assertFalse(vibrator.isVibrating());
        // the tracker's cancel frame closes a new alarm
        tracker.raiseAlarm();
        idle(100);
        Dialog third = ShadowDialog.getLatestDialog();
        assertTrue(third.isShowing());
        tracker.cancelAlarm();
        idle(100);
        assertFalse(third.isShowing());
    }

    @Test
    public void unbindingClearsTheTrackerAndDisconnects() {
        Activity main = connectBound();
        Activity settings = openSettings(main);
        tap(settings.findViewById(R.id.tvDelete));
        // Confirms in the dialog that tvDelete opened; idle(600) gives the app time to write,
        // clear the stored binding and disconnect.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解绑"));
        idle(600);
        // buzzer and vibration off first
        assertEquals(Arrays.asList("05 B6 0C C7 3D"), frames());
        assertTrue(settings.isFinishing());
        assertNull(BleUtils.getSP(app));
        assertEquals(0, BleUtils.getEquipmentModel(app).getAlarmTime());
        assertFalse(tracker.isConnected());
        // With nothing bound, main falls back to the same two texts it shows before any binding.
        assertEquals(Arrays.asList("智能安全宝", "添加设备"), texts(main.getWindow().getDecorView()));
    }

    // ======================== helpers ========================

    /** Threads polling the RSSI now; those of earlier tests' screens never end. */
    private static long rssiThreads() {
        // Scans every live thread's stack for a MainPresenter$RSSIThread frame; the count includes
        // threads of earlier tests, so callers compare differences.
        return Thread.getAllStackTraces().values().stream()
                .filter(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().endsWith("MainPresenter$RSSIThread"))).count();
    }

    private Activity start() {
        // Launcher.startApp returns the screen it opened, and that screen is recorded for
        // tearDown.
        Activity main = screen(Launcher.startApp());
        idle(100);
        return main;
    }

    private Activity screen(Activity a) {
        // Registering here is what lets tearDown destroy the screen; it returns the activity so
        // calls can be chained.
        screens.add(a);
        return a;
    }

    /** A bound tracker with its settings, as binding and the settings screen leave them. */
    private void storeBound() {
        // These values must stay in step with STORED and with the texts the settings test expects
        // on screen.
        BleDeviceModel model = new BleDeviceModel();
        model.setAddress(MAC);
        model.setBleName("YF-AQB");
        model.setBleNameStr("智能安全宝-JK-AQB");
        BleUtils.setSP(app, model);
        BleUtils.setEquipmentSP(app, true);
        BleUtils.setAlarmTimeSP(app, 2);
        BleUtils.setForSwitchSP(app, false, true, true, true);
        BleUtils.setRSSIJuliSP(app, 9);
        BleUtils.setInfraredJuliSP(app, 40);
        BleUtils.setPhoneMusic(app, true);
        BleUtils.setPhoneVibrator(app, true);
        BleUtils.setNotification(app, true);
    }

    private Activity connectBound() {
        storeBound();
        Activity main = start();
        waitFor(() -> tracker.received().size() == 5);
        // Clears the five connect frames, so the test's first frames() call sees only what the
        // test itself caused.
        tracker.received().clear();
        return main;
    }

    private ShadowActivity.IntentForResult openSearch(Activity main) {
        // Taps the first row of main's list; with nothing bound this opens the search for a
        // result, and with a tracker bound it opens settings.
        tap(((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0));
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        // The request code must be 17; receiveResult later reuses this same intent.
        assertEquals(17, search.requestCode);
        return search;
    }

    private Activity openSettings(Activity main) {
        tap(((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        return screen(Robolectric.buildActivity(DeviceSettingActivity.class, next).setup().get());
    }

    /** Chooses a position on the open picker and confirms. */
    private void pick(int position) {
        // The picker is the latest dialog; its NumberPicker is found by class and the confirm
        // button by its text.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(position);
        find(picker, "确定").performClick();
    }

    /** A user's tap, after the app's double-tap guard (500 ms of wall-clock time). */
    private static void tap(View v) {
        // Sleeps 550 ms so the 500 ms guard since any earlier tap has passed, then idles so
        // pending work runs before the click.
        sleep(550);
        idle(100);
        v.performClick();
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turned into an AssertionError because callers cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Lets the app run (its connect waits on a real-time timer) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 20 ms sleep and idle(50), so about 4 s of real sleep in all before
        // giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            sleep(20);
            idle(50);
        }
        // Checks once more so that a condition still false after the last round fails here.
        assertTrue(condition.getAsBoolean());
    }

    private List<String> frames() {
        List<String> hex = new ArrayList<>();
        // Converts each frame with FakeTracker.hex and then clears the list, so a second call
        // returns only later frames.
        for (byte[] f : tracker.received()) hex.add(FakeTracker.hex(f));
        tracker.received().clear();
        return hex;
    }

    /** The visible texts under a view, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden and gone views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Switch is a TextView subclass, so it is excluded explicitly; empty texts are skipped.
        if (v instanceof TextView && !(v instanceof Switch) && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static View find(View v, Object what) {
        // what is either a Class, matched with isInstance, or a String, matched against a
        // TextView's full text; the first match in depth-first order wins.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v) : v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), what);
                if (f != null) return f;
            }
        }
        // Returns null when nothing matches, and callers then fail when they use the result.
        return null;
    }
}

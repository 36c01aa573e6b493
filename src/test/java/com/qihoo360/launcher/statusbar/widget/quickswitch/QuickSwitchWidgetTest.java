/*
 * Inflates the quick-switch layout into a plain activity, shows and expands it, and checks the
 * nine AbsBtn children of its GridSlideView, using the index constants. A tap changes the matching
 * system setting through Robolectric's shadowed managers and swaps the button's top compound icon.
 * A long tap starts a settings screen and sends MOTION_COLLAPSE to the status-bar service. Changes
 * made elsewhere, arriving as broadcasts or plain setting writes, update the icons while the panel
 * is expanded. setUp puts every setting into a known off state, so each test's first tap has a
 * predictable result.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.view.GridSlideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

/** The quick switches in the panel: nine toggles with their icons, settings screens and rules. */
@RunWith(RobolectricTestRunner.class)
public class QuickSwitchWidgetTest {
    /**
     * Each constant is the button's child index in the slide view.
     */
    private static final int AIR = 0, WIFI = 1, DATA = 2, GPS = 3, BT = 4, ROTATE = 5, RINGER = 6,
            SYNC = 7, TIMEOUT = 8;

    private Application app;
    private ContentResolver resolver;
    private WifiManager wifiManager;
    private TelephonyManager telephonyManager;
    private BluetoothAdapter bluetooth;
    private AudioManager audioManager;
    private LocationManager locationManager;
    private QuickSwitchWidget widget;
    /**
     * The grid holds four buttons per page, so nine buttons take three pages.
     */
    private GridSlideView slideView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        telephonyManager = app.getSystemService(TelephonyManager.class);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        locationManager = app.getSystemService(LocationManager.class);
        // AsyncTask bodies run inline, so their results exist as soon as the task is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // A device with every switch off, one SIM, ringer on and a 30 s timeout.
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0);
        shadowOf(wifiManager).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        // Registers the manager for the default data subscription, so lookups for that
        // subscription see the data flag set here.
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(
                SubscriptionManager.getDefaultDataSubscriptionId(), telephonyManager);
        telephonyManager.setDataEnabled(false);
        // The network provider stays on while GPS is off, so toggling GPS must leave "network" in
        // the allowed list.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ContentResolver.setMasterSyncAutomatically(false);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    @Test
    public void eachSwitchTogglesItsSettingAndIconAndLongClickOpensItsSettings() throws Exception {
        openPanel();
        // Nine buttons at four per page give three pages, and the indicator has one child per
        // page, with the first selected.
        assertEquals(9, slideView.getChildCount());
        assertEquals(3, slideView.getScreenCount());
        ViewGroup indicator = (ViewGroup) widget.findViewById(R.id.indicatorView);
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        assertEquals(app.getString(R.string.switcher_screen_timeout), button(TIMEOUT).getText().toString());
        // Swiping left by a full width moves to page 2, which the indicator reflects. Clicks below
        // still reach buttons on any page, because they are performed on the views directly.
        drag(-slideView.getWidth());
        assertTrue(indicator.getChildAt(1).isSelected());

        click(AIR);
        assertEquals(1, Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON));
        assertIcon(AIR, R.drawable.switcher_air_mode_state_on);

        click(WIFI);
        // The Wi-Fi change is not finished when the click returns, so it is polled. The test then
        // sends the state broadcast itself before checking the icon.
        waitFor(() -> wifiManager.isWifiEnabled());
        systemWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertIcon(WIFI, R.drawable.switcher_wifi_state_on);

        click(DATA);
        assertTrue(telephonyManager.isDataEnabled());
        assertIcon(DATA, R.drawable.switcher_apn_state_on);

        click(GPS);
        // GPS is toggled through the LOCATION_PROVIDERS_ALLOWED secure setting, a comma-separated
        // list of providers.
        assertTrue(allowedProviders().contains("gps"));
        assertIcon(GPS, R.drawable.switcher_gps_state_on);

        click(BT);
        assertTrue(bluetooth.isEnabled());
        systemBluetoothState(BluetoothAdapter.STATE_ON);
        assertIcon(BT, R.drawable.switcher_bluetooth_state_on);

        click(ROTATE);
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertIcon(ROTATE, R.drawable.switcher_auto_rotate_state_on);

        click(RINGER);
        // From the normal ringer mode, one tap goes to silent, which shows the sound-off icon.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        assertIcon(RINGER, R.drawable.switcher_sound_state_off);

        click(SYNC);
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertIcon(SYNC, R.drawable.switcher_sync_on);

        click(TIMEOUT);
        // One step up from the 30 s start gives 60 s and the 1 min icon.
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertIcon(TIMEOUT, R.drawable.switcher_screentimeout_1m);

        click(GPS); // and off again, leaving the other providers
        // Switching GPS off removes only "gps", leaving "network" as the whole string.
        assertEquals("network", allowedProviders());

        assertOpensSettings(AIR, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        assertOpensSettings(WIFI, "com.android.settings.Settings");
        assertOpensSettings(DATA, Settings.ACTION_DATA_ROAMING_SETTINGS);
        assertOpensSettings(GPS, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        assertOpensSettings(BT, Settings.ACTION_BLUETOOTH_SETTINGS);
        assertOpensSettings(ROTATE, "com.android.settings.SoundAndDisplaySettings");
        assertOpensSettings(RINGER, "com.android.settings.profile.ProfileSettings");
        assertOpensSettings(SYNC, Settings.ACTION_SYNC_SETTINGS);
        assertOpensSettings(TIMEOUT, "com.android.settings.SoundAndDisplaySettings");

        // A vendor build that keeps its Wi-Fi screens to itself gets the public Wi-Fi action.
        ShadowBuild.setManufacturer("Xiaomi");
        assertOpensSettings(WIFI, Settings.ACTION_WIFI_SETTINGS);
    }

    @Test
    public void screenTimeoutStepsUpAndWrapsAndRingerCyclesSilentVibrateNormal() throws Exception {
        openPanel();
        // Each row is the value before a tap and the expected value after it.
        int[][] steps = {
                {45000, 120000}, // 45 s counts as 1 min, so the next step is 2 min
                {600000, -1}, // after 10 min comes no timeout
                {-1, 5000}, // and after no timeout the first step
                {3600000, 5000}, // above 10 min counts as no timeout
        };
        for (int[] step : steps) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, step[0]);
            click(TIMEOUT);
            assertEquals(step[1], Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        }
        // The last step left 5000 ms, so the 5 s icon is shown.
        assertIcon(TIMEOUT, R.drawable.switcher_screentimeout_5s);

        // Starting from normal, three taps go silent, vibrate and then back to normal, each with
        // its own icon.
        int[][] ringer = {{AudioManager.RINGER_MODE_SILENT, R.drawable.switcher_sound_state_off},
                {AudioManager.RINGER_MODE_VIBRATE, R.drawable.switcher_sound_state_vibrate},
                {AudioManager.RINGER_MODE_NORMAL, R.drawable.switcher_sound_state_on}};
        for (int[] mode : ringer) {
            click(RINGER);
            assertEquals(mode[0], audioManager.getRingerMode());
            assertIcon(RINGER, mode[1]);
        }
    }

    @Test
    public void wifiTapsAreIgnoredWhileItIsSwitching() throws Exception {
        // Wi-Fi starts in the enabling state, so the button shows a running animation instead of a
        // fixed icon.
        shadowOf(wifiManager).setWifiState(WifiManager.WIFI_STATE_ENABLING);
        openPanel();
        AnimationDrawable animation = (AnimationDrawable) button(WIFI).getCompoundDrawables()[1];
        assertTrue(animation.isRunning());

        click(WIFI);
        // 300 ms of real time would give any toggle started off the main thread a chance to run;
        // the unchanged state shows the tap was ignored.
        Thread.sleep(300);
        assertEquals(WifiManager.WIFI_STATE_ENABLING, wifiManager.getWifiState());

        shadowOf(wifiManager).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        // Once the enabled broadcast arrives, the animation stops and the on icon appears, after
        // which a tap takes effect again.
        systemWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertFalse(animation.isRunning());
        assertIcon(WIFI, R.drawable.switcher_wifi_state_on);
        click(WIFI);
        waitFor(() -> wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED);
    }

    @Test
    public void changesMadeElsewhereUpdateTheIcons() throws Exception {
        openPanel();

        // Each change below sets the underlying value and then sends the broadcast the system
        // would send, before the icon is checked.
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        broadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        assertIcon(AIR, R.drawable.switcher_air_mode_state_on);

        telephonyManager.setDataEnabled(true);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertIcon(DATA, R.drawable.switcher_apn_state_on);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No broadcast is sent for GPS; idling alone lets the widget notice the provider change.
        idle();
        assertIcon(GPS, R.drawable.switcher_gps_state_on);

        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
        systemBluetoothState(BluetoothAdapter.STATE_ON);
        assertIcon(BT, R.drawable.switcher_bluetooth_state_on);

        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        assertIcon(RINGER, R.drawable.switcher_sound_state_vibrate);

        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        // The timeout is written without a broadcast, so the widget sees it only while it is
        // following that setting.
        idle();
        assertIcon(TIMEOUT, R.drawable.switcher_screentimeout_15s);

        // Collapsed, the timeout is not followed; expanding again re-reads every switch.
        widget.afterCollapse();
        // While collapsed, all three changes are made, but the timeout icon below still shows 15
        // s.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        ContentResolver.setMasterSyncAutomatically(true);
        idle();
        assertIcon(TIMEOUT, R.drawable.switcher_screentimeout_15s);
        // beforeExpand re-reads every switch, picking up 2 min, rotation on and sync on.
        widget.beforeExpand();
        assertIcon(TIMEOUT, R.drawable.switcher_screentimeout_2m);
        assertIcon(ROTATE, R.drawable.switcher_auto_rotate_state_on);
        assertIcon(SYNC, R.drawable.switcher_sync_on);

        // Once the panel is gone the buttons no longer listen.
        widget.onHide();
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
        // After onHide, the silent broadcast is not heard, so the vibrate icon remains.
        assertIcon(RINGER, R.drawable.switcher_sound_state_vibrate);
    }

    private void openPanel() {
        widget = (QuickSwitchWidget) LayoutInflater.from(app)
                .inflate(R.layout.status_bar_panel_widget_quick_switch, null);
        // Setting the widget as an activity's content attaches it to a window, so it is measured;
        // drag relies on the slide view's width.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(widget);
        slideView = (GridSlideView) widget.findViewById(R.id.quickSwitchSlideView);
        // Shown and then expanded, the same order a panel opening goes through, before any icon is
        // checked.
        widget.onShow();
        widget.beforeExpand();
        idle();
    }

    private AbsBtn button(int index) {
        return (AbsBtn) slideView.getChildAt(index);
    }

    private void click(int index) {
        button(index).performClick();
        idle();
    }

    private void assertIcon(int index, int drawable) {
        // Index 1 of getCompoundDrawables is the top drawable, and the shadow reports which
        // resource id it was loaded from.
        assertEquals(drawable, shadowOf(button(index).getCompoundDrawables()[1]).getCreatedFromResId());
    }

    /** A long click starts the settings screen (action or class name) and collapses the panel. */
    private void assertOpensSettings(int index, String expected) {
        button(index).performLongClick();
        // Each read takes the next started activity off the queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        String actual = started.getComponent() != null ? started.getComponent().getClassName()
                : started.getAction();
        assertEquals(expected, actual);
        // The collapse command is taken off the queue too, so the next long tap's intents are read
        // in order.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("com.qihoo360.launcher.statusbar.main_service", command.getAction());
        assertEquals("MOTION_COLLAPSE", command.getStringExtra("EXTRA_STATUSBAR_MOTION"));
    }

    private void drag(int dx) {
        long now = SystemClock.uptimeMillis();
        // Sends a down event at x 200 and a move to 200 + dx; a negative dx of a full width swipes
        // one page left.
        slideView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        slideView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200 + dx, 10, 0));
        idle();
    }

    private String allowedProviders() {
        return Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    }

    private void systemWifiState(int state) {
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
    }

    private void systemBluetoothState(int state) {
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks at most 200 times, 10 ms apart, for about 2 s, then asserts the final result.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}

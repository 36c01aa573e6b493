/*
 * Binds a LauncherRemoteServiceStandIn object as the launcher's remote service, starts a
 * StatusBarController, expands its panel and drives the panel's PhoneModeWidget. The widget's
 * label shows the service's current mode and its summary follows battery broadcasts. The entrance
 * opens a dialog listing the modes with the current one checked. Choosing a row or the switcher
 * goes through the bound service, and the widget follows. setUp clears the BatteryInfoManager
 * singleton so each test begins afresh, and tearDown stops the controller left by openPanel. The
 * second test covers a panel with no service bound.
 */
package com.qihoo360.launcher.statusbar.widget.phonemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BatteryInfoManager;
import unnamed.LauncherRemoteServiceStandIn;
import unnamed.PhoneMode;
import unnamed.StatusBarController;

/**
 * Phone modes: the panel's widget bound to the launcher's service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneModeWidgetTest {

    private Application app;
    /**
     * Set by openPanel and stopped in tearDown; when a test opens a second panel, only the last
     * controller is stopped there.
     */
    private StatusBarController controller;
    /**
     * Three modes; the first test makes index 1, "Saving", the current one.
     */
    private List<PhoneMode> modes;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The battery manager is a process-wide singleton; each test starts from a fresh one.
        Field instance = BatteryInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the static field's target object and the second is the new value.
        instance.set(null, null);
        modes = Arrays.asList(mode("normal", "Normal"), mode("saving", "Saving"),
                mode("long", "Long standby"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.stop();
        }
    }

    private static PhoneMode mode(String id, String name) {
        PhoneMode mode = new PhoneMode();
        mode.modeId = id;
        mode.modeName = name;
        // For example, "Saving" gets the description "Saving mode".
        mode.description = name + " mode";
        return mode;
    }

    private void bindStandIn(LauncherRemoteServiceStandIn standIn) {
        // Action and package must match the app's bind intent; the component name given is what
        // the app's connection receives.
        Intent intent = new Intent("com.qihoo360.launcher.remote_service");
        intent.setPackage("com.qihoo360.launcher");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.qihoo360.launcher",
                        "com.qihoo360.launcher.service.LauncherRemoteService"), standIn);
    }

    /** Starts the bar, opens the panel and returns its phone-mode widget. */
    private PhoneModeWidget openPanel() {
        controller = new StatusBarController(app);
        // The bar is started and idled before expanding, so its windows exist when expand() builds
        // the panel.
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        controller.expand();
        shadowOf(Looper.getMainLooper()).idle();
        // The widget is looked up inside the controller's widgetPanel after the second idle has
        // let the expansion finish.
        return (PhoneModeWidget) controller.widgetPanel.findViewById(R.id.widget_phone_mode);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void sendBattery(int level, int scale) {
        // "level" and "scale" are the values of BatteryManager.EXTRA_LEVEL and EXTRA_SCALE. The
        // broadcast is not sticky, so only receivers registered at this point get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modesShownSelectedAndSwitchedThroughLauncherService() {
        LauncherRemoteServiceStandIn standIn = new LauncherRemoteServiceStandIn(app, modes,
                modes.get(1), true);
        bindStandIn(standIn);
        PhoneModeWidget widget = openPanel();

        assertEquals("Saving", text(widget, R.id.widget_phone_mode_label));
        sendBattery(45, 100);
        // Level 45 of scale 100 is shown as 45%.
        assertEquals("Battery 45%", text(widget, R.id.widget_phone_mode_summary));

        widget.findViewById(R.id.widget_phone_mode_entrance_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A non-null parent shows the list has been placed into the dialog.
        ListView list = PhoneModeWidget.getModeList(widget);
        assertNotNull(list.getParent());
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Each call passes a null convertView, so a new row is built from the adapter's
            // current state.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(modes.get(i).modeName, text(row, R.id.name));
            // Only row 1, the current mode, is checked.
            assertEquals(i == 1, ((RadioButton) row.findViewById(R.id.checked)).isChecked());
        }

        // Choosing another mode: the stand-in applies it and the label follows its broadcast.
        list.getAdapter().getView(2, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(modes.get(2), standIn.getCurrentMode());
        assertEquals("Long standby", text(widget, R.id.widget_phone_mode_label));

        // Switching modes off through the dialog's title check box.
        CheckBox switcher = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.mode_switcher);
        // Turning modes off deactivates the service; the label falls back to the not-set string
        // and no row stays checked.
        switcher.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(standIn.isActive());
        assertEquals(app.getString(R.string.baterry_not_set),
                text(widget, R.id.widget_phone_mode_label));
        assertFalse(((RadioButton) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.checked)).isChecked());
    }

    @Test
    public void withoutLauncherServiceTheWidgetKeepsItsDefaults() {
        // No service is registered for the bind intent here, so the widget never connects.
        PhoneModeWidget widget = openPanel();

        assertEquals(app.getString(R.string.baterry_not_set),
                text(widget, R.id.widget_phone_mode_label));
        // No battery broadcast has been sent yet, so the summary keeps its 0% default.
        assertEquals("Battery 0%", text(widget, R.id.widget_phone_mode_summary));
        widget.findViewById(R.id.widget_phone_mode_entrance_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Without a service there is no mode list data, so no adapter is set.
        assertEquals(null, PhoneModeWidget.getModeList(widget).getAdapter());
        // The switch does nothing without a service.
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.mode_switcher)).performClick();

        // Once the bar is gone, its widget hears no more battery news; a new bar's widget does.
        controller.stop();
        PhoneModeWidget next = openPanel();
        sendBattery(30, 100);
        // 30 of 100 gives 30%. The old widget keeps 0% because stopping its controller ended its
        // battery updates.
        assertEquals("Battery 30%", text(next, R.id.widget_phone_mode_summary));
        assertEquals("Battery 0%", text(widget, R.id.widget_phone_mode_summary));
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.internal.os.PowerProfile;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The battery estimate: from the power profile when the capacity is usable, else from batery_value.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The manager is a process-wide singleton; each test starts from a fresh one.
        Field instance = BatteryInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void setCapacity(BatteryInfoManager manager, double capacity) throws Exception {
        // No Robolectric shadow sets the power profile's capacity.
        Field field = BatteryInfoManager.class.getDeclaredField("batteryCapacity");
        field.setAccessible(true);
        field.setDouble(manager, capacity);
    }

    @Test
    public void estimateUsesProfileOrLocalTable() throws Exception {
        // Built after setUp cleared the singleton, so no capacity from an earlier test remains.
        BatteryInfoManager manager = BatteryInfoManager.getInstance(context);
        PowerProfile profile = new PowerProfile(context);
        // The current the profile formula divides by: CPU idle plus radio on.
        double current = profile.getAveragePower("cpu.idle") + profile.getAveragePower("radio.on");
        // batery_value holds 8400: 8400 * 50 / 700 = 600 minutes, 10 hours.
        double local = 10.0;

        // A capacity the profile's idle current can drain within 800 hours: profile formula.
        double capacity = 100 * current;
        setCapacity(manager, capacity);
        // With capacity 100 × current the expected value is 100 × 50 / 100 / 7 ≈ 7.14.
        assertEquals(capacity * 50 / 100.0 / current / 7, manager.estimateRemainingTime(50), 1e-9);

        // Capacity out of range (-1): local table.
        setCapacity(manager, -1);
        assertEquals(local, manager.estimateRemainingTime(50), 1e-9);

        // A capacity lasting over 800 hours on the idle current: local table again.
        setCapacity(manager, 801 * current);
        assertEquals(local, manager.estimateRemainingTime(50), 1e-9);
    }
}

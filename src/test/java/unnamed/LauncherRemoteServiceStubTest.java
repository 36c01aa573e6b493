/*
 * Reads through the proxy, then changes state through it and reads again, so values cross the
 * parcels in both directions. A null current mode, a false flag, a null description and a custom
 * flag each have to come back unchanged. The stub is a LauncherRemoteServiceStandIn built straight
 * over Robolectric's application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The binder round trip: every call of the proxy crosses real parcels into the stub's onTransact.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRemoteServiceStubTest {

    private static PhoneMode mode(String id, String name, String description, boolean custom) {
        PhoneMode mode = new PhoneMode();
        mode.modeId = id;
        mode.modeName = name;
        mode.description = description;
        mode.custom = custom;
        return mode;
    }

    @Test
    public void proxyCarriesEveryCallThroughTheStub() throws Exception {
        PhoneMode saving = mode("saving", "Saving", "Dims the screen", false);
        PhoneMode mine = mode("mine", "Mine", null, true);
        // Starting with no current mode and the flag off lets the first two proxy reads check that
        // a null parcelable and false come back intact.
        LauncherRemoteServiceStandIn stub = new LauncherRemoteServiceStandIn(
                RuntimeEnvironment.getApplication(), Arrays.asList(saving, mine), null, false);

        assertNull(LauncherRemoteServiceStub.asInterface(null));
        LauncherRemoteService proxy = LauncherRemoteServiceStub.asInterface(stub);
        // No local interface is attached, so calls go through the proxy and parcels.
        assertTrue(proxy instanceof LauncherRemoteServiceProxy);

        assertNull(proxy.getCurrentMode());
        assertFalse(proxy.isActive());

        List<PhoneMode> modes = proxy.getPhoneModes();
        assertEquals(2, modes.size());
        assertEquals(saving, modes.get(0));
        assertEquals("Dims the screen", modes.get(0).description);
        assertFalse(modes.get(0).custom);
        assertNull(modes.get(1).description);
        assertTrue(modes.get(1).custom);

        // Selecting by id through the proxy changes the stub's current mode, so the next read must
        // return the equal mode with its custom flag still set.
        proxy.setSelectedMode("mine");
        PhoneMode current = proxy.getCurrentMode();
        assertEquals(mine, current);
        assertTrue(current.custom);

        proxy.setCustom(true);
        assertTrue(proxy.isActive());
        proxy.setCustom(false);
        assertFalse(proxy.isActive());
        proxy.refresh();
    }
}

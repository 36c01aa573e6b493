package unnamed;

import android.os.Build;

/**
 * Platform checks, each decided once from Build.
 */
public class AndroidVersion {

    /**
     * Below API 21, the same bound as usesDefaultSimBroadcast.
     */
    public static boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * From Lollipop the radio button carries its own inset, so the row's margin is dropped.
     */
    public static boolean noRadioButtonMargin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Vendor builds whose own settings app replaces the stock one.
     */
    public static boolean isRestrictedDevice() {
        // Case is ignored, and a null manufacturer gives false.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * From Ice Cream Sandwich such builds no longer open the stock Wi-Fi screens for other apps.
     */
    public static boolean blocksWifiSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Settings has no per-screen activities before Honeycomb.
     */
    public static boolean usesLegacySettings() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * ConnectivityManager.getMobileDataEnabled arrived with Gingerbread.
     */
    public static boolean lacksMobileDataApi() {
        // Below API 9, the same bound as usesTelephonyApn.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * MediaTek dual-SIM hardware.
     */
    public static boolean isDualSim() {
        // A null hardware name gives false. Otherwise any name starting with "mt", in any case,
        // matches.
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt");
    }

    /**
     * Before Lollipop the dual-SIM builds pick the data SIM through a broadcast.
     */
    public static boolean usesDefaultSimBroadcast() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Before Gingerbread mobile data is switched through the telephony APN calls.
     */
    public static boolean usesTelephonyApn() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Below API 8.
     */
    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    /**
     * From Ice Cream Sandwich a cancelled toast can't be shown again, so a new one is made instead.
     */
    public static boolean keepsToastAlive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * MODE_MULTI_PROCESS arrived with Honeycomb.
     */
    public static boolean supportsMultiProcessPrefs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}

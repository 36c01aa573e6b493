/*
 * Reads and toggles mobile data through whichever API the platform offers, mostly by reflection.
 * The constructor resolves the ConnectivityManager and ITelephony methods once, and later calls
 * check those fields for null before choosing a path. setDataEnabled picks one of three paths from
 * AndroidVersion checks and, on any Throwable, retries through the ITelephony object taken from
 * TelephonyManager by reflection. invokeMethod is the shared reflective call site and rethrows
 * failures as RuntimeException, so the caller's catch takes over.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/** 改变手机数据连接。 */
public class MobileDataManager {
    private Context context;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private ITelephony telephony;

    private Method getDataEnabledMethod;
    private Method setDataEnabledMethod;
    private Method enableApnTypeMethod;
    private Method enableDataMethod;
    private Method disableApnTypeMethod;
    private Method disableDataMethod;

    public MobileDataManager(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        telephony = ITelephony.Stub.asInterface(
                ServiceManager.getService(Context.TELEPHONY_SERVICE));

        // The two groups are resolved in separate try blocks, so a missing ConnectivityManager
        // method does not stop the ITelephony lookups; inside a group the first missing method
        // leaves its own field and every later field of the group null.
        try {
            getDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            setDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
                    boolean.class);
        } catch (Exception e) {
            Log.e("Launcher.ApnManager", "get mothed error ", e);
        }
        try {
            enableApnTypeMethod = ITelephony.class.getDeclaredMethod("enableApnType", String.class);
            enableDataMethod = ITelephony.class.getDeclaredMethod("enableDataConnectivity");
            disableApnTypeMethod = ITelephony.class.getDeclaredMethod("disableApnType", String.class);
            disableDataMethod = ITelephony.class.getDeclaredMethod("disableDataConnectivity");
        } catch (Exception e) {
            Log.e("Launcher.ApnManager", "get mothed error ", e);
        }
    }

    public boolean isSimAbsent() {
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    public boolean isMobileDataEnabled() {
        // Throws NoSuchMethodError when AndroidVersion.lacksMobileDataApi() is true, so callers
        // see an Error rather than an Exception.
        if (AndroidVersion.lacksMobileDataApi()) {
                throw new NoSuchMethodError();
        }
        if (getDataEnabledMethod != null) {
            // A reflective failure throws, as the direct call would.
            return (Boolean) invokeMethod(getDataEnabledMethod, connectivityManager);
        }
        return connectivityManager.getMobileDataEnabled();
    }

    public int getDataState() {
        // A missing TelephonyManager reads as disconnected instead of throwing.
        return telephonyManager == null? TelephonyManager.DATA_DISCONNECTED
                : telephonyManager.getDataState();
    }

    /** 显式地重置是否连接。
     * @param enabled true改变移动数据false禁用 */
    public boolean setDataEnabled(boolean enabled) {
        boolean result = true;

        try {
            // On dual-SIM builds that use the default-SIM broadcast, the toggle is a broadcast
            // with simid 1 to enable or -1 to disable; sendBroadcast returns nothing, so the
            // result stays true.
            if (AndroidVersion.isDualSim() && AndroidVersion.usesDefaultSimBroadcast()) {
                if (enabled) {
                    Intent intent = new Intent("android.intent.action.DATA_DEFAULT_SIM");
                    intent.putExtra("simid", 1L);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("android.intent.action.DATA_DEFAULT_SIM");
                    intent.putExtra("simid", -1L);
                    context.sendBroadcast(intent);
                }
            } else if (AndroidVersion.usesTelephonyApn()) {
                // The APN path calls ITelephony directly; a throw from either of its two calls
                // ends up in the catch below.
                setDataEnabledViaTelephony(enabled);
            } else {
                // Other platforms use ConnectivityManager.setMobileDataEnabled when its lookup
                // succeeded.
                if (setDataEnabledMethod != null) {
                    invokeMethod(setDataEnabledMethod, connectivityManager, enabled);
                } else {
                    // The call moved to TelephonyManager; where that is missing too, getMethod throws into the fallback.
                    invokeMethod(TelephonyManager.class.getMethod("setDataEnabled", boolean.class), telephonyManager, enabled);
                }
            }
        } catch (Throwable t) {
            // Any Throwable from the chosen path lands here, including NoSuchMethodError and
            // reflection failures wrapped by invokeMethod.
            Log.d("Launcher.ApnManager", "connectivityManager to setMobileDataEnabled occurs exception:"
                    + t.getMessage());
            // The fallback needs TelephonyManager; when it is null the call returns false without
            // another attempt.
            if (telephonyManager == null) {
                Log.e("Launcher.ApnManager", "cannot get telephony manager");
                result = false;
            } else {
                result = setDataEnabledByReflection(enabled);
                if (!result) {
                    Log.e("Launcher.ApnManager", "Try to use TelephonyManager change mobile data, "
                            + "but failed. SDK=");
                }
            }
        }

        return result;
    }

    /**
     * The APN type is set before connectivity in both directions.
     * A member this platform's ITelephony lacks throws NoSuchMethodError, as a direct call would.
     */
    private void setDataEnabledViaTelephony(boolean enabled) {
        // A throw from the APN call skips the connectivity call, and setDataEnabled then runs its
        // reflection fallback.
        if (enabled) {
            if (enableApnTypeMethod != null) {
                invokeMethod(enableApnTypeMethod, telephony, "default");
            } else {
                throw new NoSuchMethodError("enableApnType");
            }
            if (enableDataMethod != null) {
                invokeMethod(enableDataMethod, telephony);
            } else {
                throw new NoSuchMethodError("enableDataConnectivity");
            }
        } else {
            if (disableApnTypeMethod != null) {
                invokeMethod(disableApnTypeMethod, telephony, "default");
            } else {
                throw new NoSuchMethodError("disableApnType");
            }
            if (disableDataMethod != null) {
                invokeMethod(disableDataMethod, telephony);
            } else {
                throw new NoSuchMethodError("disableDataConnectivity");
            }
        }
    }

    private boolean setDataEnabledByReflection(boolean enabled) {
        boolean result = true;

        try {
            // The non-public getITelephony accessor is made accessible and invoked to get the
            // telephony object, whose method name is built from the flag: true gives
            // enableDataConnectivity, false gives disableDataConnectivity.
            Method getITelephonyMethod = telephonyManager.getClass().getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object iTelephony = getITelephonyMethod.invoke(telephonyManager);

            Method telephonyMethod = iTelephony.getClass().getMethod(
                    (enabled ? "enable" : "disable") + "DataConnectivity");
            telephonyMethod.invoke(iTelephony);
        } catch (Exception ex) {
            Log.e("Launcher.ApnManager", "cannot fake telephony", ex);
            result = false;
        }

        return result;
    }

    /**
     * Returns null on a null method; an invocation failure is logged and thrown on, so callers
     * take their fallback.
     */
    private Object invokeMethod(final Method method, final Object receiver, final Object... args) {
        Object result = null;
        if (method != null) {
            try {
                // The previous accessible flag is put back once the call returns; a failure,
                // including an exception thrown by the target and wrapped as
                // InvocationTargetException, is rethrown inside a RuntimeException.
                boolean accessible = method.isAccessible();
                method.setAccessible(true);
                result = method.invoke(receiver, args);
                method.setAccessible(accessible);
            } catch (Exception e) {
                Log.e("Launcher.ApnManager", "invoke " + method.getName() + " error", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }
}

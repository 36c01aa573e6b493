/*
 * Static helpers for reflective method calls, orientation checks, private SharedPreferences reads
 * and writes by file name, and splitting a string into ints.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingsUtil {
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Looks up a method declared on clazz itself (not inherited) with exactly these parameter
     * types and calls it on instance, which may be null for a static method. Every failure leaves
     * as InvocationTargetException: lookup, argument and access errors are wrapped here, and an
     * exception thrown by the method itself arrives already wrapped from invoke.
     */
    public static <T> T invokeMethod(Class<? extends Object> clazz, Object instance, String methodName, Class<?>[] paramsType,
                                     Object[] params) throws InvocationTargetException {
        boolean madeAccessible = false;
        Method method = null;
        try {
            try {
                method = clazz.getDeclaredMethod(methodName, paramsType);
            } catch (SecurityException e) {
                throw new InvocationTargetException(e);
            } catch (NoSuchMethodException e) {
                throw new InvocationTargetException(e);
            }

            // A non-public method is opened for the call and closed again in finally only if this
            // call opened it, so a method that was already accessible keeps that state.
            if (!method.isAccessible()) {
                method.setAccessible(true);
                madeAccessible = true;
            }
            return (T) method.invoke(instance, params);
        } catch (IllegalArgumentException e) {
            throw new InvocationTargetException(e);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        } finally {
            // method is non-null whenever madeAccessible is true, because the flag is set only
            // after a successful lookup.
            if (madeAccessible && method.isAccessible()) {
                method.setAccessible(false);
            }
        }
    }

    public static boolean isScreenPortrait(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();
        return isConfigPortrait(config);
    }

    public static boolean isConfigPortrait(Configuration config) {
        // Only landscape counts as not portrait; a null config, square or undefined orientation
        // all count as portrait.
        return config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void putIntPref(String prefsName, Context context, String name, int value) {
        // commit writes synchronously, and its success result is dropped.
        getPrefs(context, prefsName).edit().putInt(name, value).commit();
    }

    public static int getIntPref(String prefsName, Context context, String name, int defValue) {
        return getPrefs(context, prefsName).getInt(name, defValue);
    }

    public static boolean getBoolPref(String prefsName, Context context, String name, boolean defValue) {
        return getPrefs(context, prefsName).getBoolean(name, defValue);
    }

    private static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Splits by the regex and keeps each piece that parses as an int, dropping the rest: ("1,x,3",
     * ",") gives [1, 3]. Returns null rather than an empty array when either argument is null or
     * nothing parses, as with ("a,b", ",").
     */
    public static int[] parseIntArray(String value, String regex) {
        int[] ret = null;
        if (value != null && regex != null) {
            String[] array = value.split(regex);
            List<Integer> list = new ArrayList<Integer>(array.length);
            for (String item : array) {
                try {
                    list.add(Integer.parseInt(item));
                } catch (NumberFormatException e) {
                    // 无视错误
                }
            }
            if (!list.isEmpty()) {
                ret = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    ret[i] = list.get(i);
                }
            }
        }
        return ret;
    }
}

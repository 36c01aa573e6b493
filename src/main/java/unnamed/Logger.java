/*
 * Logging entry points with error, warn and debug overloads; every body is empty, so calls produce
 * no output, though arguments are still evaluated.
 */
package unnamed;

public class Logger {

    public static void error(final String tag, final String msg) {
    }

    public static void debug(final String tag, final String msg) {
    }

    public static void error(final String tag, final String msg, final Throwable ex) {
    }

    public static void debug(final String tag, final String msg, final Throwable ex) {
    }

    public static void warn(final String tag, final String msg) {
    }

    public static void warn(final String tag, final String msg, final Throwable ex) {
    }

}

/*
 * Static helpers for HTTP requests, connectivity checks, notifications, toasts and string
 * resources. createHttpClient builds a client with fixed timeouts; createRequest builds a GET or
 * POST that goes through the system proxy off Wi-Fi and can ask for gzip; getResponseStream
 * decodes that gzip on the reply. One Toast and a notification mute flag live in static fields
 * shared by all callers.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Common Utilities Define
 */
class CommonUtil {
    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.#");
    /**
     * Reused across calls so a new text replaces the toast on screen instead of queuing another
     * one behind it.
     */
    private static Toast toast;
    /**
     * While true, showNotification posts nothing; cancelNotification still cancels.
     */
    private static boolean notificationsMuted = false;

    /**
     * Uses ? for the first parameter and & after that: ("/a", "k", "1") gives "/a?k=1" and
     * ("/a?x=2", "k", "1") gives "/a?x=2&k=1". Name and value are appended as given, without URL
     * encoding.
     */
    public static String appendParam(String path, String name, String value) {
        return path + (path.indexOf("?") == -1 ? "?" : "&") + name + "=" + value;
    }

    public static String getDeviceId(Context context) {
        // Stays the empty string if the service lookup or getDeviceId throws; a null returned by
        // getDeviceId is passed through as null.
        String imei = "";
        try {
            imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Returns null for a null response; otherwise wraps the body in a GZIPInputStream when
     * Content-Encoding is gzip in any letter case, and returns the raw body otherwise.
     */
    public static InputStream getResponseStream(HttpResponse response) {
        try {
            InputStream stream;
            if (response == null) {
                stream = null;
            } else {
                InputStream content = response.getEntity().getContent();
                Header encoding = response.getFirstHeader("Content-Encoding");
                if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                    stream = new GZIPInputStream(content);
                } else {
                    stream = content;
                }
            }
            return stream;
        } catch (IOException e) {
            // The GZIPInputStream constructor reads the gzip header and can throw IOException; it
            // is rethrown unchecked and unwrapped, and this throw only satisfies the compiler
            // since sneakyThrow never returns.
            throw CommonUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The message comes from the pool with the handler as target; obj and data are set only when
     * non-null, so otherwise the pooled defaults stay.
     */
    public static Message obtainMessage(Handler handler, int messageID, Bundle data, Object obj) {
        Message msg = Message.obtain(handler, messageID);
        if (obj != null) {
            msg.obj = obj;
        }
        if (data != null) {
            msg.setData(data);
        }
        return msg;
    }

    /**
     * Connect and read timeouts are 20000 ms each and the socket buffer is 8192 bytes; each call
     * builds a new client.
     */
    public static HttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setUserAgent(params, "sampleapp");
        return new DefaultHttpClient(params);
    }

    /**
     * Result type is whatever the caller assigns it to, via an unchecked cast: an HttpGet when
     * isGet and an HttpPost otherwise, so assigning it to the other type throws ClassCastException
     * at the call site.
     */
    public static <T> T createRequest(Context context, String url, boolean isGet, boolean enableGzip) {
        int port = -1;
        boolean useProxy = false;
        String host = null;
        NetworkInfo activeNetwork;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connManager == null) {
            activeNetwork = null;
        } else {
            activeNetwork = connManager.getActiveNetworkInfo();
        }
        // Only a non-Wi-Fi active network consults the system proxy; with no active network or on
        // Wi-Fi the request goes direct.
        if (activeNetwork != null && activeNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
            // Both parts are required: a host with port -1 means no proxy.
            useProxy = host != null && port > 0;
        }

        final HttpRequestBase request;
        if (isGet) {
            request = new HttpGet(url);
        } else {
            request = new HttpPost(url);
        }
        if (useProxy) {
            HttpHost proxy = new HttpHost(host, port);
            // Set on this request's own params, so it applies to this request only.
            ConnRouteParams.setDefaultProxy(request.getParams(), proxy);
        }
        if (enableGzip) {
            // Only advertises gzip; getResponseStream does the decoding when the server uses it.
            request.addHeader("Accept-Encoding", "gzip");
        }
        return (T) request;
    }

    /**
     * True as soon as any network is connected or connecting; false when the service or its
     * network list is null or when no entry qualifies.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connManager == null) {
            isConnected = false;
        } else {
            NetworkInfo[] allNetworkInfo = connManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
                return false;
            }
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * 展示一个通知
     */
    public static void showNotification(Context context, int notificationId, Notification notification) {
        // A null notification is ignored, as is any notification while notificationsMuted is set.
        if (notification != null) {
            NotificationManager nm = getNotificationManager(context);
            if (nm != null && !notificationsMuted) {
                nm.notify(notificationId, notification);
            }
        }
    }

    /**
     * 取消指定通知
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nm = getNotificationManager(context);
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 展示一个Toast，短时间
     */
    public static void showToast(Context context, int textId) {
        showToastWithDuration(context, textId, Toast.LENGTH_SHORT);
    }

    /**
     * 展示一个Toast，短时间或长时间
     */
    public static void showToastWithDuration(Context context, int textId, int duration) {
        // The first call creates the toast with the given duration (anything but LENGTH_LONG
        // becomes short); later calls cancel and reuse it with the new text, so it keeps the
        // duration from that first call.
        if (toast == null) {
            // The application context is used because the toast is held in a static field beyond
            // any one activity.
            toast = Toast.makeText(context.getApplicationContext(), textId,
                    duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast.setText(textId);
        }
        toast.show();
    }

    public static String getStringByName(Context context, String name, String def) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app's package has no string with that name, and def is
        // then returned.
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? resources.getString(id) : def;
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing and the original checked exception
        // object is thrown; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}

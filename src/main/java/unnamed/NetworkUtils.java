/*
 * Reports whether any network is connected or connecting; a missing service, a null list or any
 * Throwable during the check gives false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null)
                return false;

            NetworkInfo[] infos = connManager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo netinfo : infos) {
                    // Returns true on the first network found connected or connecting, without
                    // looking at the rest.
                    if (netinfo.isConnectedOrConnecting())
                        return true;
                }
                return false;
            } else {
                return false;
            }
        } catch (Throwable ex) {
        }
        return false;
    }

}

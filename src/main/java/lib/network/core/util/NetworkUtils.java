/*
 * Reports whether an active network exists and is connected, asked through the application
 * context. A null active network, as when nothing is connected, gives false.
 */
package lib.network.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvedex.yd272.MyApplication;

public class NetworkUtils {
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

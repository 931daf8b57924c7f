/*
 * Receives broadcasts and checks whether any network reports CONNECTED. If one does, it sends the
 * local broadcast "InternetConnectedNotification" with the extra internetconnected set to true.
 * When offline it only logs and sends nothing, so listeners are never told that the connection was
 * lost. isConnectingToInternet checks only the link state. isInternetAccessible also makes a
 * blocking HTTP request, so on Android it must be called off the main thread.
 */
package com.dalladex.womensareeeditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChangeReceivers extends BroadcastReceiver {

    private String LOG_TAG;
    public Context mContext;

    public static boolean isConnectingToInternet(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Every network reported by the manager is checked, and the first one in CONNECTED
            // state returns true, whatever its type.
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null)
                for (int i = 0; i < networkInfo.length; i++)
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;

        }
        // A null manager, a null array or no connected network all return false.
        return false;
    }

    public boolean isInternetAccessible(final Context context) {
        // Check for Wifi or Mobile connection first
        if (isConnectingToInternet(context)) {
            System.out.println("@@@@@@@@@@ isOnline ");
            try {
                // On the main thread Android throws NetworkOnMainThreadException here, which the
                // IOException catch below does not handle.
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com")
                        .openConnection());

                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                // The connect and read timeouts are 1.5 seconds. Only a 200 response counts as
                // reachable, and any other code or an IOException returns false.
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();

                // The response code is read before disconnecting, so the value compared below
                // comes from the completed request.
                int responseCode = urlc.getResponseCode();
                urlc.disconnect();
                if (responseCode == 200) {
                    return true;
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Couldn't check internet connection", e);
            }
        } else {
            System.out.println("@@@@@@@@@@ isOffline ");
            Log.d(LOG_TAG, "Internet not available!");
            return false;
        }
        // Reached when a connected link gets a non-200 response or an IOException, so a link that
        // is up but cannot reach the server counts as inaccessible.
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String beingMessage;
            if (isConnectingToInternet(context)) {
                System.out.println("@@@@@@@@@@ isOnline ");
                Intent intentt = new Intent("InternetConnectedNotification");
                intentt.putExtra("internetconnected",true);
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentt);
                beingMessage = "Online Connect Intenet ";
            } else {
                System.out.println("@@@@@@@@@@ isOffline ");
                beingMessage = "Conectivity Failure !!! ";
            }
            Log.e("NetworkChange", beingMessage);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

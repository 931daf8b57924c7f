/*
 * Checks that the manifest routes the connectivity broadcast to NetworkChangeReceivers alone. It
 * also checks that the receiver relays that broadcast as a local "InternetConnectedNotification"
 * with "internetconnected" true while a network is connected, and sends nothing once every network
 * is disconnected.
 */
package com.dalladex.womensareeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiversTest {

    @Test
    public void connectivityChangeSendsOnlineNotificationOnlyWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(context.getPackageName());
        // setPackage limits the lookup to this app's manifest receivers, and exactly one must
        // match.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(change, 0);
        assertEquals(1, receivers.size());
        assertEquals(NetworkChangeReceivers.class.getName(), receivers.get(0).activityInfo.name);

        List<Intent> notes = new ArrayList<>();
        // A local receiver records every notification, so the count shows whether one was sent.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notes.add(intent);
            }
        }, new IntentFilter("InternetConnectedNotification"));

        // Robolectric's connectivity service starts with a connected network, so this broadcast is
        // expected to be relayed.
        context.sendBroadcast(change);
        // Idling delivers the system broadcast and the local one it causes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notes.size());
        assertTrue(notes.get(0).getBooleanExtra("internetconnected", false));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = Shadows.shadowOf(cm);
        // Every network is replaced by a disconnected one of the same type.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowCm.setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        context.sendBroadcast(change);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The count is still 1, so the second broadcast added no notification.
        assertEquals(1, notes.size());
    }
}

/*
 * Runs one connectivity check for each start request. In the tests, every screen change starts
 * this service, and its broadcast ends in a "No internet connection" dialog.
 */
package com.seldefen.mexicoradios.services;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the local broadcast "noInternet" when the device has no connected network, then stops.
 */
public class CheckWifiService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any connected network counts, not only Wi-Fi. A device with no active network gives null
        // here.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("noInternet"));
        }
        // Stops by startId, so a newer start that arrived in the meantime keeps the service
        // running. START_NOT_STICKY means the system does not restart a killed service.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

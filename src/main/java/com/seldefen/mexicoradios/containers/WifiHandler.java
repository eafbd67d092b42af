/*
 * Reports a missing connection to a listener. Construction registers a local receiver for the
 * "noInternet" action, checkInternetConnection starts CheckWifiService, and each matching
 * broadcast calls onNoWifiDetected until cleanUp unregisters the receiver.
 */
package com.seldefen.mexicoradios.containers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldefen.mexicoradios.services.CheckWifiService;

class WifiHandler {

    /**
     * The intent's contents are ignored; any "noInternet" broadcast counts as no connection.
     */
    private BroadcastReceiver localBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wifiListener != null) {
                wifiListener.onNoWifiDetected();
            }
        }
    };

    private WifiListener wifiListener;

    WifiHandler(Context context, WifiListener wifiListener) {
        this.wifiListener = wifiListener;
        LocalBroadcastManager.getInstance(context).registerReceiver(localBroadCastReceiver,
                new IntentFilter("noInternet"));
    }

    /**
     * Each call starts the service again; its result arrives only through the broadcast.
     */
    void checkInternetConnection(final Context context) {
        context.startService(new Intent(context, CheckWifiService.class));
    }

    public void cleanUp(Context context) {
        if (localBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(localBroadCastReceiver);
        }
    }

    interface WifiListener {
        void onNoWifiDetected();
    }
}

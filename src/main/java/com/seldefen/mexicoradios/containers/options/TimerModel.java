/*
 * Holds one static connection to the timer service, shared by all callers.
 */
package com.seldefen.mexicoradios.containers.options;

import android.content.ServiceConnection;

import com.seldefen.mexicoradios.components.activities.BaseActivity;

public class TimerModel {
    private static ServiceConnection timerServiceConnection;

    /**
     * Unbinds the timer service when it is bound.
     */
    public static void unbindTimerService(BaseActivity activity) {
        if (timerServiceConnection != null) {
            activity.unbindService(timerServiceConnection);
            // Cleared after unbinding, so a second call does nothing instead of unbinding an
            // unknown connection, which throws.
            timerServiceConnection = null;
        }
    }
}

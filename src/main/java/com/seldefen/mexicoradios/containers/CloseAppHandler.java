/*
 * Closes the app by cancelling its notifications where a manager is available, then finishing and
 * removing the activity's task; a null activity does nothing.
 */
package com.seldefen.mexicoradios.containers;

import android.app.Activity;
import android.app.NotificationManager;

public class CloseAppHandler {
    public void closeApp(Activity activity) {
        if (activity != null) {
            NotificationManager manager = new NotificationHandler().getNotificationManager(activity.getApplicationContext());

            if (manager != null) {
                manager.cancelAll();
            }

            activity.finishAndRemoveTask();
        }
    }
}

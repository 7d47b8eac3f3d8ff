/*
 * Posts the app's notification when a broadcast arrives, or defers it until the network returns.
 * When connected, it shows the notification and unregisters any ConnectionReceiver it registered
 * earlier. When offline, it registers one ConnectionReceiver on the application context for
 * connectivity and Wi-Fi state changes, which then posts the same notification once a connection
 * is back.
 */
package com.cyvelia.storyboard.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.application.BaseApplication;
import com.cyvelia.storyboard.utils.MediaUtils;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Set when this instance registers a receiver and cleared only by this class;
     * ConnectionReceiver's own unregister does not reset it.
     */
    public ConnectionReceiver connectionReceiver;

    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (((BaseApplication) context.getApplicationContext()).isConnected()) {
            channelId = context.getPackageName().concat("ANDROID");
            Intent splashIntent = MediaUtils.createSplashIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.notification_description);
            int notificationId = ((BaseApplication) context.getApplicationContext()).getNotificationId();
            MediaUtils.showNotification(context, channelId, notificationId, title, description, splashIntent);
            if (connectionReceiver != null) {
                // Unregisters from the application context, the same context the receiver is
                // registered on below.
                context.getApplicationContext().unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }
        } else {
            // The null check stops repeated offline broadcasts from registering a second receiver.
            if (connectionReceiver == null) {
                connectionReceiver = new ConnectionReceiver();
                IntentFilter networkChangeFilter = new IntentFilter();
                networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                networkChangeFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                //register connection receiver
                Context applicationContext = context.getApplicationContext();
                applicationContext.registerReceiver(connectionReceiver, networkChangeFilter);
            }
        }
    }

}

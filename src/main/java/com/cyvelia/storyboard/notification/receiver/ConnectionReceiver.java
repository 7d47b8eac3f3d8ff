/*
 * Waits for connectivity after NotificationReceiver found none. On each broadcast it asks
 * BaseApplication whether the device is connected. If so, it posts the app's standard notification
 * with the splash intent and unregisters itself, so it fires once. While offline it does nothing
 * and stays registered.
 */
package com.cyvelia.storyboard.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.application.BaseApplication;
import com.cyvelia.storyboard.utils.MediaUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    Context context;

    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        //check if application is connected
        Context appContext = context.getApplicationContext();
        // The cast requires the application class to be BaseApplication.
        if (((BaseApplication) appContext).isConnected()) {
            // Uses the same "ANDROID" channel suffix, title, text and intent as
            // NotificationReceiver.
            channelId = context.getPackageName().concat("ANDROID");
            Intent splashIntent = MediaUtils.createSplashIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.notification_description);
            int notificationId = ((BaseApplication) appContext).getNotificationId();
            MediaUtils.showNotification(context, channelId, notificationId, title, description, splashIntent);
            //unregister connection receiver
            // Unregistered from the application context, which is where NotificationReceiver
            // registers it.
            appContext.unregisterReceiver(this);
        }
    }

}

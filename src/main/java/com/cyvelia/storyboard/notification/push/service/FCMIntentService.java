/*
 * Turns an incoming Firebase message into a local notification. onMessageReceived reads "action"
 * and "id" from the data and picks a notification id from the clock. sendOtherNotification then
 * shows the payload's title with the "description" data value, using a SplashActivity intent in
 * the foreground or an empty intent otherwise. Nothing is shown when the message has no
 * notification payload or when REMOVE_ADS_KEY is true. The fields are overwritten for each
 * message.
 */
package com.cyvelia.storyboard.notification.push.service;

import android.content.Intent;

import com.cyvelia.storyboard.activities.SplashActivity;
import com.cyvelia.storyboard.application.BaseApplication;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public long id;

    public int NOTIFICATION_ID = 0;

    String action = "";

    String channelId = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) return;

        // The channel id is the package name with "PUSH" appended, with no separator.
        channelId = getPackageName().concat("PUSH");

        Map<String, String> data = remoteMessage.getData();
        action = data.get("action");
        try {
            // A missing or non-numeric id makes parseLong throw NumberFormatException, and id
            // keeps its previous value.
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // Seconds since the epoch modulo Integer.MAX_VALUE, which fits an int; for example,
            // 1,000,000,000,000 ms gives 1,000,000,000. Messages a second apart get distinct ids.
            // The fallback range is 10 to 9008.
            NOTIFICATION_ID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            NOTIFICATION_ID = new Random().nextInt(8999) + 10;
        }
        sendOtherNotification(data, remoteMessage);
    }

    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {

        if (remoteMessage.getNotification() == null) return;
        String title = remoteMessage.getNotification().getTitle();
        // Defaults to true, so if the flag can't be read, the SplashActivity intent is still used.
        boolean isInForeground = true;
        try {
            isInForeground = BaseApplication.isInForeground;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        String copyRight = data.get("description");
        Intent intent = null;

        //if the app is foreground
        if (isInForeground) {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        }
        //if the intent is null then it create a empty intent
        if (intent == null) {
            intent = new Intent();
        }

        // Reads REMOVE_ADS_KEY with a default of false, so an unset key still lets the
        // notification show.
        if (AppPref.getInstance(FCMIntentService.this).getValue("REMOVE_ADS_KEY", false)) {
            return;
        } else {
            MediaUtils.showNotification(FCMIntentService.this, channelId, NOTIFICATION_ID, title, copyRight, intent);
        }


    }
}

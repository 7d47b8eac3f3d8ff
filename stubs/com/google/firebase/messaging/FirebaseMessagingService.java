// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served on Maven Central): the
// service that push messages are handed to through onMessageReceived. No push server reaches this
// machine, so messages come only from whoever calls it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

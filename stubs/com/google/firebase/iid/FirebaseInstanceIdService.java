// Stand-in for Firebase's FirebaseInstanceIdService (not served on Maven Central): the service told
// through onTokenRefresh when the messaging token changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

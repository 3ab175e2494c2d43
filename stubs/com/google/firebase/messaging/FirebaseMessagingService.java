// Stand-in for com.google.firebase:firebase-messaging (served, but it needs the google-services
// config and a Firebase app that this build has none of): the base of a push service. No push
// server reaches this build, so a message arrives only when something hands one to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

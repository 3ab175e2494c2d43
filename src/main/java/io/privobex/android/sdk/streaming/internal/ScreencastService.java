/*
 * Runs a screencast session as an Android started service. A caller builds the start Intent with
 * createIntent. The first onStartCommand loads the session class named in the app's manifest
 * meta-data, hands it the config bundle and a listener, starts StreamManager initialization for
 * the identity, and puts the session's notification in the foreground. The session reports back
 * through sessionListener to stop the service or replace that notification, and onDestroy releases
 * it.
 */
package io.privobex.android.sdk.streaming.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.streaming.R;
import io.privobex.android.sdk.streaming.StreamManager;
import io.privobex.android.sdk.streaming.screencast.ScreencastSession;

public final class ScreencastService extends Service {

    public static final String TAG = ScreencastService.class.getSimpleName();

    /**
     * Set on the first onStartCommand and never cleared, so later start requests neither create a
     * second session nor post the notification again.
     */
    public boolean started = false;
    public ScreencastSession session;
    public NotificationManagerCompat notificationManager;

    /**
     * A second call does nothing, because session is set to null after onSessionDestroy.
     */
    public void releaseSession() {
        if (session != null) {
            session.onSessionDestroy();
            session = null;
        }
    }

    public void startSession(Identity identity, Bundle screencastConfigBundle) {
        // When no session class can be loaded, createSession stops the service and returns null,
        // and every later step in this method is skipped.
        session = createSession();
        if (session != null) {
            session.onSessionCreate(this, sessionListener, screencastConfigBundle);
            StreamManager.initialize(identity).addOnCompleteListener(new OnCompleteListener<StreamManager>() {
                @Override
                public void onComplete(Task<StreamManager> task) {
                    // the session may already be released when initialization completes
                    if (session != null) {
                        session.onStreamManagerInitComplete(task);
                    }
                }
            });


            // On Android O and later the channel is created here. onStartCommand calls
            // startForegroundNotification only after this, so the channel exists when the
            // session's notification is posted.
            if (supportsNotificationChannels()) {
                final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(session.getNotificationChannel());
            }
        }
    }

    public final ScreencastSession createSession() {
        ScreencastSession ret = null;
        try {
            // The class name comes from application meta-data under a fixed key. The class needs
            // an accessible no-argument constructor, because newInstance calls it.
            final String screencastSessionClassName = getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("io.privobex.android.sdk.streaming.SCREENCAST_SESSION_CLASS_NAME");

            // If the meta-data or its key is missing, the name is null or getString is called on
            // null, and either case ends in a NullPointerException that the catch below handles.
            ret = (ScreencastSession) Class.forName(screencastSessionClassName).newInstance();
        } catch (NullPointerException | PackageManager.NameNotFoundException |
                ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "ScreencastService start failed due to screencast session not found, exception:" + e);
            Toast.makeText(this, getResources().getString(R.string.hint_need_screencast_session), Toast.LENGTH_LONG).show();
            stopSelf();
        }
        return ret;
    }

    public void startForegroundNotification() {
        if (session != null) {
            // Uses the same id as updateNotification, so each update replaces the foreground
            // notification instead of adding another one.
            startForeground(55688, session.getNotification());
        }
    }

    public final boolean supportsNotificationChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new AssertionError("Not supported.");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "ScreencastService onDestroy");
        // Releasing before super.onDestroy sets session to null, so a StreamManager task that
        // completes later finds no session to notify.
        releaseSession();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand may be called several times; the session is started only once.
        if (started) {
            return START_NOT_STICKY;
        } else {
            started = true;
        }

        // Assigned before startSession hands sessionListener to the session, so updateNotification
        // finds it set.
        notificationManager = NotificationManagerCompat.from(this);

        startSession(intent.getParcelableExtra("identity"),
                intent.getBundleExtra("screencast_config"));

        startForegroundNotification();

        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // its process is killed.
        return START_NOT_STICKY;
    }

    public static Intent createIntent(Context context, Identity identity, Bundle screencastConfigBundle) {
        Intent intent = new Intent(context, ScreencastService.class);
        intent.putExtra("identity", identity);
        intent.putExtra("screencast_config", screencastConfigBundle);
        return intent;
    }

    public final ScreencastSession.SessionListener sessionListener =
            new ScreencastSession.SessionListener() {

                @Override
                public void destroyService() {
                    stopSelf();
                }

                @Override
                public void updateNotification(Notification notification) {
                    notificationManager.notify(55688, notification);
                }
            };
}

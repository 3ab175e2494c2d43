package io.privobex.android.sdk.streaming.screencast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.Service;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.streaming.StreamManager;

/**
 * The app's screencast, run by ScreencastService, which names the subclass in the manifest
 * meta-data "io.privobex.android.sdk.streaming.SCREENCAST_SESSION_CLASS_NAME" and makes it with its
 * public no-argument constructor. The session gets its StreamManager through
 * onStreamManagerInitComplete and shows itself with the notification it returns.
 */
public abstract class ScreencastSession {

    public interface SessionListener {
        void destroyService();

        void updateNotification(Notification notification);
    }

    protected Service service;
    protected SessionListener listener;
    protected Bundle config;

    public void onSessionCreate(Service service, SessionListener listener, Bundle config) {
        this.service = service;
        this.listener = listener;
        this.config = config;
    }

    public abstract void onStreamManagerInitComplete(Task<StreamManager> task);

    public abstract NotificationChannel getNotificationChannel();

    public abstract Notification getNotification();

    public void onSessionDestroy() {
        service = null;
        listener = null;
    }
}

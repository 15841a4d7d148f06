package com.peldano.speechtotextstt;

import android.app.Application;

import com.peldano.helper.LifecycleHandler;

/**
 * The app's Application: it registers the LifecycleHandler that the reminder and the notification
 * tap ask whether a screen is showing.
 */
public class VoiceNotesApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new LifecycleHandler());
    }
}

package com.peldano.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Counts the app's screens that are showing (started and not yet stopped). The application
 * registers one instance; the static checks read that one.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static LifecycleHandler sInstance;
    private int mShownScreens = 0;

    public LifecycleHandler() {
        sInstance = this;
    }

    /**
     * True while a screen of the app is showing.
     */
    public static boolean isAppRunning() {
        return sInstance != null && sInstance.mShownScreens > 0;
    }

    /**
     * Whether a notification tap should open the app's splash: no other screen of the app is
     * showing.
     */
    public static boolean isAppRunningNotif(Context context) {
        return !isAppRunning();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mShownScreens++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mShownScreens--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

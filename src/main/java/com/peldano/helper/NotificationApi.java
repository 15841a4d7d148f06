/*
 * Static wrappers over two platform calls that exist only on newer API levels, so callers must
 * check the SDK level first.
 */
package com.peldano.helper;

import android.app.NotificationChannel;

import com.peldano.speechtotextstt.MainActivity;

public final class NotificationApi {
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Activity.requestPermissions exists only from API 23.
     */
    public static void requestPermissions(MainActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

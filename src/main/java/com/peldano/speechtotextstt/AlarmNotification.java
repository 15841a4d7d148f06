/*
 * Has no UI of its own: it checks the app state, may start the splash screen with a boolean extra
 * set, and then finishes itself.
 */
package com.peldano.speechtotextstt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.peldano.helper.LifecycleHandler;

public class AlarmNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (LifecycleHandler.isAppRunningNotif(this)) {
            Intent newIntent = new Intent(this, SplashActivity.class);
            newIntent.putExtra("FROM_NOTIF", true);
            startActivity(newIntent);
        }
        // finish runs on both branches, so this activity never stays on the back stack.
        finish();
    }
}

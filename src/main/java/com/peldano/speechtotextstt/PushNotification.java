/*
 * A borderless activity that opens the store link from its "LINK" extra when one is present. It
 * finishes as soon as it is paused, so it does not stay on the back stack.
 */
package com.peldano.speechtotextstt;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String link = getIntent().getStringExtra("LINK");
        if (!TextUtils.isEmpty(link)) {
            Constants.openStore(this, link);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}

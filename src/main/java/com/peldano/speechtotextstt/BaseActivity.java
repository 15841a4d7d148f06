/*
 * Base class for the app's screens. onCreate sets the subclass layout, binds the annotated views,
 * stores the application context, and then calls initData before initViews, so views can be built
 * from data that is already loaded. A subclass that assigns mGoogleAds gets ad calls started on
 * resume and stopped on pause. The launch helpers build an explicit intent, add any extras, and
 * print failures instead of throwing them.
 */
package com.peldano.speechtotextstt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.peldano.helper.AppExceptionHandling;
import com.peldano.helper.GoogleAds;

public abstract class BaseActivity extends AppCompatActivity {
    protected AppExceptionHandling mExceptionHandlingObj;
    protected GoogleAds mGoogleAds;
    protected Context mContext;

    protected abstract int getLayoutResource();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        // Set before the init hooks run, so a subclass can replace it in initData, as the audio
        // files screen does.
        mContext = getApplicationContext();
        //Initialize views and data
        initData(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleAds != null)
            mGoogleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleAds != null)
            mGoogleAds.stopAdsCall();
    }

    /**
     * Launch errors are caught and printed, so the caller gets no sign that the screen did not
     * open.
     */
    protected void startActivity(Class cls, Bundle bundle) {
        try {
            Intent activityLaunchIntent = new Intent(this, cls);
            if (bundle != null)
                activityLaunchIntent.putExtras(bundle);

            startActivity(activityLaunchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startActivity(Class cls) {
        startActivity(cls, null);
    }

    /**
     * requestCode comes back in the caller's onActivityResult, and launch failures are only
     * printed.
     */
    protected void startActivityforResult(int requestCode, Class cls, Bundle bundle) {
        try {
            Intent activityLaunchIntent = new Intent(this, cls);
            if (bundle != null)
                activityLaunchIntent.putExtras(bundle);

            startActivityForResult(activityLaunchIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startActivityforResult(int requestCode, Class cls) {
        startActivityforResult(requestCode, cls, null);
    }
}

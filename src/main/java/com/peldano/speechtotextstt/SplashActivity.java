/*
 * Holds a splash screen while an interstitial ad loads, then opens MainActivity with the
 * "FROM_NOTIF" flag it was started with. onResume posts sendUpdatesToUI on a Handler, and the
 * runnable reposts itself every 1000 ms. Once adLoaded has set mAdInitialize, it either shows the
 * ad and leaves through adClosed, or goes straight on. Waiting ends early with no network, three
 * load failures or 10000 counted milliseconds, and AdFailed counts each failure and requests the
 * ad again.
 */
package com.peldano.speechtotextstt;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.peldano.helper.GoogleAds;
import com.peldano.listener.InterstitialAdListener;
import com.peldano.speechtotextstt.voicenotes.R;

public class SplashActivity extends BaseActivity implements InterstitialAdListener {

    private final Handler handler = new Handler();
    /**
     * Counts milliseconds waited, starting at 2000, and doubles as onResume's first delay; each
     * unsuccessful tick adds 1000, so from 2000 at most eight reposts run before reaching 10000
     * ends the wait.
     */
    private long mTimePassed = 2000;
    /**
     * Raised only by AdFailed while the activity is in front; the third failure ends the wait.
     */
    private int mAdFailCount = 0;
    private boolean mShowAd = true;
    private boolean mFromNotification = false;
    private boolean mAdInitialize = false;
    private boolean activityClosed = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mContext = this;
        mFromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);
    }

    @Override
    protected void initViews(Bundle savedInstance) {
        mGoogleAds = new GoogleAds(mContext);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        String link = getIntent().getStringExtra("LINK");
        if (!TextUtils.isEmpty(link)) {
            // With a store link the ad is never shown: once it loads, the poll goes straight to
            // MainActivity.
            mShowAd = false;
            Constants.openStore(this, link);
        }

    }

    private void startMainActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_NOTIF", mFromNotification);
        startActivity(MainActivity.class, bundle);
        // finish removes the splash so going back from MainActivity does not return here.
        finish();
    }

    // Polls once a second until the interstitial is loaded, giving up after failures, no network or a timeout
    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            if (mAdInitialize && mTimePassed >= 2000) {
                if (mShowAd) {
                    mGoogleAds.showInterstitialAds(true);
                } else {
                    startMainActivity();
                }
            } else {
                if (Constants.isNetworkConnected(mContext) && mAdFailCount < 3 && mTimePassed < 10000) {
                    mTimePassed += 1000;
                    handler.postDelayed(this, 1000);
                } else {
                    startMainActivity();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        activityClosed = false;
        // Removing any pending post first keeps a repeated resume from running two pollers; a
        // later resume waits the accumulated mTimePassed before its first check.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, mTimePassed);
        if (!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        activityClosed = true;
        // Stopping the poll while paused keeps MainActivity from being started in the background.
        handler.removeCallbacks(sendUpdatesToUI);
        super.onPause();
    }

    /**
     * Back is ignored, so the wait cannot be cut short that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void adLoaded() {
        mAdInitialize = true;
    }

    @Override
    public void adClosed() {
        startMainActivity();
    }

    @Override
    public void AdFailed() {
        // Failures that arrive after onPause are neither counted nor retried.
        if (!activityClosed) {
            mAdFailCount++;
            mGoogleAds.callInterstitialAds(true);
        }
    }
}

package com.peldano.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peldano.listener.InterstitialAdListener;

/**
 * A screen's ads: the banner in its AdView, if it has one, and one interstitial whose outcome goes
 * to the screen's InterstitialAdListener.
 */
public class GoogleAds {
    private Context mContext;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private InterstitialAdListener mInterstitialAdListener;

    public GoogleAds(Context context) {
        this(context, null);
    }

    public GoogleAds(Context context, AdView adView) {
        mContext = context;
        mAdView = adView;
    }

    public void initializeInterstitialAd(String adUnitId) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAdListener.adLoaded();
            }

            @Override
            public void onAdClosed() {
                mInterstitialAdListener.adClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAdListener.AdFailed();
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    /**
     * Loads an interstitial. One already loaded is kept, unless reload asks for a fresh one.
     */
    public void callInterstitialAds(boolean reload) {
        if (reload || !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd.isLoaded();
    }

    /**
     * Shows the loaded interstitial. With none loaded the listener hears AdFailed at once, so the
     * screen goes on without the ad. The splash passes true; every screen is served alike.
     */
    public void showInterstitialAds(boolean fromSplash) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAdListener.AdFailed();
        }
    }

    public void startAdsCall() {
        if (mAdView != null) {
            mAdView.loadAd(new AdRequest.Builder().build());
            mAdView.resume();
        }
    }

    public void stopAdsCall() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }
}

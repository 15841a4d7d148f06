/*
 * Three argument-free callbacks for an ad's load, close and failure.
 */
package com.peldano.listener;

public interface InterstitialAdListener {
    void adLoaded();
    void adClosed();
    void AdFailed();
}

/*
 * A single argument-free callback, onDone, for a completion event.
 */
package com.peldano.listener;

public interface KeyboardListener {
    void onDone();
}

package com.peldano.helper;

/**
 * What a tap on a row's revealed button does; position is the row's adapter position.
 */
public interface SwipeControllerActions {
    void onRightClicked(int position);
}

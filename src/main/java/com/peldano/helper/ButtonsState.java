/*
 * Package-private enum with three constants, GONE, LEFT_VISIBLE and RIGHT_VISIBLE, and no fields
 * or methods.
 */
package com.peldano.helper;

enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}

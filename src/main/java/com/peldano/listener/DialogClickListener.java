/*
 * Three argument-free callbacks: okClick, cancelClick and rateUsClick.
 */
package com.peldano.listener;

public interface DialogClickListener {
    void okClick();
    void cancelClick();
    public void rateUsClick();

}

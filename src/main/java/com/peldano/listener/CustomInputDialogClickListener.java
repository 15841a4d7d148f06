/*
 * Callback pair reporting entered text on confirm, with a flag, or on cancel.
 */
package com.peldano.listener;

public interface CustomInputDialogClickListener {
    void okClick(String edittext, int flag);
    void cancelClick(String edittext);
}

/*
 * Dialog callbacks for ok and cancel, plus optionSelect carrying an integer type.
 */
package com.peldano.listener;

public interface OptionDialogClickListener {
    void okClick();
    void cancelClick();
    void optionSelect(int type);

}

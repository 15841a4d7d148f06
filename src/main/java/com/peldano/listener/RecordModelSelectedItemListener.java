/*
 * Callback delivering a selected RecordModel together with an integer type code.
 */
package com.peldano.listener;

import com.peldano.model.RecordModel;

public interface RecordModelSelectedItemListener {
    void selectedItem(int type, RecordModel recordModel);
}

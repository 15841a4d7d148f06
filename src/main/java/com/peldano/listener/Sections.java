/*
 * A Parcelable type that also carries a boolean marking it as a section entry.
 */
package com.peldano.listener;

import android.os.Parcelable;

public interface Sections extends Parcelable {
    boolean getSection();

    void setSection(boolean isSection);

}

/*
 * Connects TextFilesActivity's four annotated view fields to views in its layout by id and
 * expected class, and nulls them again on unbind, which may run only once.
 */
package com.peldano.speechtotextstt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.peldano.speechtotextstt.voicenotes.R;

public class TextFilesActivity_ViewBinding implements Unbinder {
  private TextFilesActivity target;

  @UiThread
  public TextFilesActivity_ViewBinding(TextFilesActivity target) {
    // Without a root, ids are looked up across the activity's whole window via its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextFilesActivity_ViewBinding(TextFilesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvTextFiles, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // The id tv_norecord differs in form from the field name; the quoted name is what the error
    // for a missing view reports.
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_norecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFilesActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released with the layout after unbinding.
    target.mRecyclerView = null;
    target.mToolBar = null;
    target.mAdView = null;
    target.tvNoRecord = null;
  }
}

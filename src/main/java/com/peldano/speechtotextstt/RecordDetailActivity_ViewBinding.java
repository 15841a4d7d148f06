/*
 * Connects RecordDetailActivity's view fields to views in its layout, and later disconnects them.
 * The constructor looks up each id under a root view, checks the view against the expected class
 * and writes it straight into the activity's field. unbind drops the activity reference and nulls
 * those same eight fields, and it may run only once.
 */
package com.peldano.speechtotextstt;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.peldano.speechtotextstt.voicenotes.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
  private RecordDetailActivity target;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    // With no root given, the search covers the whole window through its decor view, so the ids
    // resolve only once the activity's layout is on that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when its id is missing or holds a
    // view of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sbPlayer, "field 'mSeekBar'", SeekBar.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvRecording = Utils.findRequiredViewAsType(source, R.id.tvRecording, "field 'tvRecording'", TextView.class);
    target.ivEqualizer = Utils.findRequiredViewAsType(source, R.id.ivEqualizer, "field 'ivEqualizer'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailActivity target = this.target;
    // target doubles as the bound flag: a second call finds it null and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from keeping these views alive after unbinding.
    target.mToolbar = null;
    target.mSeekBar = null;
    target.tvSeekTime = null;
    target.tvDuration = null;
    target.tvRecording = null;
    target.ivEqualizer = null;
    target.ivPlay = null;
    target.mAdView = null;
  }
}

/*
 * Looks up the four views of the audio files screen by id, assigns them to the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor binds against the window's
 * decor view, so it must run after the content view is set.
 */
package com.peldano.speechtotextstt;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.peldano.speechtotextstt.voicenotes.R;

public class AudioFilesActivity_ViewBinding implements Unbinder {
  private AudioFilesActivity target;

  public AudioFilesActivity_ViewBinding(AudioFilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioFilesActivity_ViewBinding(AudioFilesActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvAudioFiles, "field 'recyclerView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_norecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioFilesActivity target = this.target;
    // The first unbind sets target to null, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mToolBar = null;
    target.mAdView = null;
    target.tvNoRecord = null;
  }
}

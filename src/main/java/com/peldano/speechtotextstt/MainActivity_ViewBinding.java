/*
 * Binds the main screen's views into twenty MainActivity fields and nulls the same twenty on
 * unbind. The constructor runs the lookups in order and stops at the first missing or mistyped
 * view with an exception naming the field, leaving the fields before it already set. A field added
 * to one list needs adding to the other, or unbind leaves the activity holding that view.
 */
package com.peldano.speechtotextstt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.peldano.speechtotextstt.voicenotes.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searching from the decor view reaches views anywhere in the window, including the drawer and
    // its navigation view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The drawer, its navigation view and the toolbar must all be in the layout; any one missing
    // fails the whole bind here.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    // The banner AdView is found like any other view, so the layout must hold one under this id
    // and type.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.txtSpeechInput = Utils.findRequiredViewAsType(source, R.id.txtSpeechInput, "field 'txtSpeechInput'", EditText.class);
    target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btnSpeak, "field 'btnSpeak'", ImageView.class);
    // Speed, pitch and volume are three separate SeekBars; a view of another type under one of
    // these ids makes the cast check throw.
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sbSpeed, "field 'sbSpeed'", SeekBar.class);
    target.sbPitch = Utils.findRequiredViewAsType(source, R.id.sbPitch, "field 'sbPitch'", SeekBar.class);
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sbVolume, "field 'sbVolume'", SeekBar.class);
    target.btnMute = Utils.findRequiredViewAsType(source, R.id.btnMute, "field 'btnMute'", Button.class);
    target.btnResetSpeed = Utils.findRequiredViewAsType(source, R.id.btnResetSpeed, "field 'btnResetSpeed'", Button.class);
    target.btnResetPitch = Utils.findRequiredViewAsType(source, R.id.btnResetPitch, "field 'btnResetPitch'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.ivPaste = Utils.findRequiredViewAsType(source, R.id.ivPaste, "field 'ivPaste'", ImageView.class);
    // Some ids are snake case while the field names are camel case; the exception message quotes
    // the field name, which is what identifies the view in a failure.
    target.ivCopyText = Utils.findRequiredViewAsType(source, R.id.iv_copy_text, "field 'ivCopyText'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.ivSpeaker, "field 'ivSpeaker'", ImageView.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.ivSave, "field 'ivSave'", ImageView.class);
    // bSaved is bound as a LinearLayout, so a layout giving b_saved any other view type fails
    // here.
    target.bSaved = Utils.findRequiredViewAsType(source, R.id.b_saved, "field 'bSaved'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any second unbind throw here rather than clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the view tree after unbind.
    target.mToolBar = null;
    target.mNavigationView = null;
    target.mDrawer = null;
    target.mAdView = null;
    target.txtSpeechInput = null;
    target.btnSpeak = null;
    target.sbSpeed = null;
    target.sbPitch = null;
    target.sbVolume = null;
    target.btnMute = null;
    target.btnResetSpeed = null;
    target.btnResetPitch = null;
    target.spinner = null;
    target.ivPaste = null;
    target.ivCopyText = null;
    target.ivShare = null;
    target.ivSpeaker = null;
    target.ivClearText = null;
    target.ivSave = null;
    target.bSaved = null;
  }
}

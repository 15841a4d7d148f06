/*
 * Binds the views of NoteDetailActivity. The constructor finds each view by id under a root view
 * and stores it in the matching field of the activity, and unbind sets those fields back to null.
 * The one-argument constructor uses the window's decor view as that root, so the content view must
 * already be set. unbind can run only once: a second call throws because the target is already
 * cleared.
 */
package com.peldano.speechtotextstt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.peldano.speechtotextstt.voicenotes.R;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  private NoteDetailActivity target;

  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteDetailActivity_ViewBinding(NoteDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name goes into that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.etSpeech = Utils.findRequiredViewAsType(source, R.id.txtSpeechInput, "field 'etSpeech'", EditText.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btEdit'", Button.class);
    target.btCopy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'btCopy'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.btSlow = Utils.findRequiredViewAsType(source, R.id.bt_slow, "field 'btSlow'", Button.class);
    target.btNormal = Utils.findRequiredViewAsType(source, R.id.bt_normal, "field 'btNormal'", Button.class);
    target.btFast = Utils.findRequiredViewAsType(source, R.id.bt_fast, "field 'btFast'", Button.class);
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
    target.footerBtns = Utils.findRequiredViewAsType(source, R.id.footer_btns, "field 'footerBtns'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.mToolBar = null;
    target.mAdView = null;
    target.tvNote = null;
    target.etSpeech = null;
    target.btEdit = null;
    target.btCopy = null;
    target.btShare = null;
    target.btSlow = null;
    target.btNormal = null;
    target.btFast = null;
    target.ivSpeak = null;
    target.footerBtns = null;
  }
}

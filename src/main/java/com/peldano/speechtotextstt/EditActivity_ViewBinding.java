/*
 * Fills EditActivity's toolbar, text box and Save button fields from the view tree, and nulls the
 * same three on unbind. Each lookup throws, naming the field, when its id is missing or holds a
 * view of another type, so between bind and unbind the activity can use the fields without null
 * checks.
 */
package com.peldano.speechtotextstt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldano.speechtotextstt.voicenotes.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  public EditActivity_ViewBinding(EditActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout is found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.etSpeech = Utils.findRequiredViewAsType(source, R.id.txtSpeechInput, "field 'etSpeech'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // target is cleared before the fields, so any later unbind call hits this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.etSpeech = null;
    target.btnSave = null;
  }
}

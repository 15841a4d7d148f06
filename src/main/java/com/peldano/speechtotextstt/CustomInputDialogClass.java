/*
 * Builds an alert dialog with a text field and a radio group, and reports the user's choice to a
 * listener. The constructor wires the YES button and, when asked, a No button, but the content
 * view is only inflated in showInputDialog. The view fields stay null until that call, and the
 * buttons read them at click time. YES passes the trimmed text and the index of the checked radio
 * button, No passes only the text, and with no listener either button just dismisses the dialog.
 */
package com.peldano.speechtotextstt;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.peldano.listener.CustomInputDialogClickListener;
import com.peldano.speechtotextstt.voicenotes.R;

public class CustomInputDialogClass {
    private AlertDialog mAlertDialog;
    private CustomInputDialogClickListener mClickListener = null;
    private Context mContext;
    private EditText mInput_edtxtv;
    private RadioButton rbAudio, rbText;
    private RadioGroup rgFiles;

    private ImageView ivAudio;
    /**
     * Kept as a field so showInputDialog can set the title and view on the same builder the
     * constructor set up.
     */
    private AlertDialog.Builder mBuilder;
    private boolean mHasNegativeButton;

    public CustomInputDialogClass(final Context mContext, CustomInputDialogClickListener mClickListener, boolean hasNegativeButton) {
        this.mContext = mContext;
        mHasNegativeButton = hasNegativeButton;
        mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setCancelable(true);
        this.mClickListener = mClickListener;

        mBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                if (CustomInputDialogClass.this.mClickListener != null) {
                    String editTextValue = "";

                    // With nothing checked the id is -1, findViewById gives null, and indexOfChild
                    // returns -1, so the listener receives -1.
                    int radioButtonID = rgFiles.getCheckedRadioButtonId();
                    View radioButton = rgFiles.findViewById(radioButtonID);
                    int groupVal = rgFiles.indexOfChild(radioButton);


                    // Whitespace-only input counts as empty, so the listener gets an empty string
                    // rather than spaces.
                    if (mInput_edtxtv != null && !mInput_edtxtv.getText().toString().trim().equals(""))
                        editTextValue = mInput_edtxtv.getText().toString().trim();
                    CustomInputDialogClass.this.mClickListener.okClick(editTextValue, groupVal);
                } else {
                    mAlertDialog.dismiss();
                }
            }
        });

        if (hasNegativeButton) {
            mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String editTextValue = "";
                    if (CustomInputDialogClass.this.mClickListener != null) {
                        if (mInput_edtxtv != null && !mInput_edtxtv.getText().toString().trim().equals(""))
                            editTextValue = mInput_edtxtv.getText().toString().trim();
                        CustomInputDialogClass.this.mClickListener.cancelClick(editTextValue);
                    } else {
                        mAlertDialog.dismiss();
                    }
                }
            });
        }
    }

    //Method to show input dialog view
    public void showInputDialog(String title, boolean isShowAudioOption) {
        // Each call inflates a new view and rebinds the fields, so the buttons read the most
        // recently shown dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.input_prompt_view, null);
        mInput_edtxtv = view.findViewById(R.id.input_edtxtv);
        rgFiles = view.findViewById(R.id.rgFiles);
        rbAudio = view.findViewById(R.id.rbAudio);
        ivAudio = view.findViewById(R.id.ivAudio);
        rbText = view.findViewById(R.id.rbText);

        if (isShowAudioOption) {
            rbAudio.setVisibility(View.VISIBLE);
            ivAudio.setVisibility(View.VISIBLE);

        } else {
            // GONE hides the audio choice, but the button stays a child of rgFiles, so the indices
            // of the other options do not shift.
            rbAudio.setVisibility(View.GONE);
            ivAudio.setVisibility(View.GONE);
        }

        mBuilder.setTitle(title);
        mBuilder.setView(view);
        // create runs after the title and view are set, because the builder applies its settings
        // when the dialog is built.
        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }

    //To display error in the dialog, if the user does not input the value
    public void showError(String error) {
        // Before showInputDialog the field is null, so calling this earlier does nothing.
        if (mInput_edtxtv != null) {
            mInput_edtxtv.setError(error);
        }
    }
}

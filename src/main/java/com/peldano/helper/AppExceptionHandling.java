/*
 * Shows alert, message and choice dialogs through one AlertDialog.Builder per instance. Each
 * constructor fixes the button labels and routes clicks to a DialogClickListener or an
 * OptionDialogClickListener. Each show method then sets the title and content on that same
 * builder, creates a dialog, keeps it in alertDialog and shows it. Because the builder is reused,
 * a title, view, choice list or button set by one show call carries over to later dialogs from the
 * same instance.
 */
package com.peldano.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.peldano.listener.DialogClickListener;
import com.peldano.listener.OptionDialogClickListener;
import com.peldano.speechtotextstt.Constants;
import com.peldano.speechtotextstt.voicenotes.R;

public class AppExceptionHandling {
    private AlertDialog.Builder builder;
    private final int Error_1 = 1;
    private Context context;
    /**
     * Holds the last dialog created by a show method. Button handlers dismiss it when no listener
     * was given, which works because a button can only be clicked after a show method has set this
     * field.
     */
    private Dialog alertDialog;
    private DialogClickListener clickListener = null;
    private OptionDialogClickListener optionClickListener = null;

    /**
     * Rate Us calls rateUsClick and Exit calls cancelClick. optionClickListener stays null, so
     * choices made in showAlarmOptionDialog are not reported.
     */
    public AppExceptionHandling(Context context, DialogClickListener clickListener) {
        this.context = context;

        builder = new AlertDialog.Builder(this.context);
        this.clickListener = clickListener;
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null)
                    clickListener.rateUsClick();
                else alertDialog.dismiss();
            }
        });


        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null)
                    clickListener.cancelClick();
                else alertDialog.dismiss();
            }
        });

    }

    /**
     * OK and Cancel go to okClick and cancelClick on the option listener, which also receives the
     * choices made in showAlarmOptionDialog.
     */
    public AppExceptionHandling(Context context, OptionDialogClickListener optionClickListener) {
        this.context = context;

        builder = new AlertDialog.Builder(this.context);
        this.optionClickListener = optionClickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null)
                    optionClickListener.okClick();
                else alertDialog.dismiss();
            }
        });


        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null)
                    optionClickListener.cancelClick();
                else alertDialog.dismiss();
            }
        });

    }

    /**
     * The positive button reads Save when isSave is true and OK otherwise, and both call okClick.
     * A Cancel button that calls cancelClick is added only when isManualSave is true.
     */
    public AppExceptionHandling(Context context, boolean isSave, DialogClickListener clickListener, boolean isManualSave) {

        this.context = context;
        this.builder = new AlertDialog.Builder(this.context);
        this.clickListener = clickListener;
        String ok = context.getString(android.R.string.ok);
        builder.setPositiveButton(isSave ? context.getString(R.string.save) : ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null)
                    clickListener.okClick();
                else alertDialog.dismiss();
            }
        });

        if (isManualSave)
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (clickListener != null)
                        clickListener.cancelClick();
                    else alertDialog.dismiss();
                }
            });
    }

    public void showAlarmOptionDialog(boolean ok) {
        builder.setTitle(Constants.notifDialogTitle);
        String[] options = new String[]{"ON", "OFF"};
        // Back presses and outside touches no longer close any later dialog from this builder
        // either, so the user must use a button.
        builder.setCancelable(false);
        // Index 0 is ON and 1 is OFF, so ok true preselects ON. Each tap reports its index; for
        // example, tapping OFF calls optionSelect(1).
        builder.setSingleChoiceItems(options, !ok ? 1 : 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null)
                    optionClickListener.optionSelect(which);
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }

    public void showDisclaimerMessage(View view, String title) {
        builder.setTitle(title);
        builder.setView(view);
        // Replaces the constructor's positive button with a plain OK that only dismisses, for this
        // dialog and for every later dialog from this builder.
        builder.setPositiveButton("OK", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showMessage(String msg) {
        builder.setMessage(msg);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * A code with no case gives an empty message under the Alert title.
     */
    public void showErrorMessage(int code) {
        String message = getErrorMessage(code);
        builder.setTitle("Alert");
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showEmptyDataDialog(String message) {
        builder.setTitle("No Data found!");
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showAlertDialog(String title, String message) {
        builder.setTitle(title);
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * responsible for getting ERROR message according to ERROR code
     *
     * @param errorCode an integer representing the particular ERROR occurred
     * @return returns a message regarding particular error code
     */
    public String getErrorMessage(int errorCode) {

        String message = "";
        switch (errorCode) {

            // Error_1 is a final field initialised with a constant, which Java treats as a
            // constant variable, so it is allowed as a case label.
            case Error_1:
                message = "Error getting videos list, please try again.";
                break;

        }
        return message;
    }


}

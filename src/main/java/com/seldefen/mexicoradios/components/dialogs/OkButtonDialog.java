/*
 * Shows a title and message in an AlertDialog with one OK button. Both are fields read when the
 * dialog is built, so setMessage must be called before the dialog is shown.
 */
package com.seldefen.mexicoradios.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.seldefen.mexicoradios.R;

/**
 * A message with one OK button that dismisses it.
 */
public class OkButtonDialog extends AppDialogFragment {
    private String message;
    private String title;

    public static OkButtonDialog newInstance() {
        return new OkButtonDialog();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * May come after the dialog was shown: a dialog already built takes it at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (getDialog() != null) getDialog().setTitle(title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener; the AlertDialog closes itself when it is pressed.
        return new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).create();
    }
}

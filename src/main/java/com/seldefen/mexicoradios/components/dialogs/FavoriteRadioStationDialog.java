/*
 * Shows the tip in an AlertDialog with a check box and an OK button. On every dismissal it tells
 * the listener whether the box was checked. The listener is a plain field, set through
 * registerListener and cleared with removeListener, and a recreated dialog starts without one.
 */
package com.seldefen.mexicoradios.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.seldefen.mexicoradios.R;

/**
 * The tip about favoriting stations, with a "don't show again" check box.
 */
public class FavoriteRadioStationDialog extends AppDialogFragment {
    public interface FavoriteRadioStationPopupDismissedListener {
        void onFavoriteRadioStationPopupDismissed(boolean dontShowAgain);
    }

    private FavoriteRadioStationPopupDismissedListener listener;
    private CheckBox cbDontShowAgain;

    public static FavoriteRadioStationDialog newInstance() {
        return new FavoriteRadioStationDialog();
    }

    public void registerListener(FavoriteRadioStationPopupDismissedListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The box is built in code and given an id so its checked state is saved and restored with
        // the dialog's views.
        cbDontShowAgain = new CheckBox(requireContext());
        cbDontShowAgain.setId(R.id.cbDontShowAgain);
        cbDontShowAgain.setText(R.string.dontShowAgain);
        // OK has no click listener of its own: pressing it just dismisses, which reaches
        // onDismiss.
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.favoriteTip).setView(cbDontShowAgain).setPositiveButton(R.string.ok, null).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs alike for OK, back or a touch outside, with the box's state at that moment.
        if (listener != null) listener.onFavoriteRadioStationPopupDismissed(cbDontShowAgain.isChecked());
    }
}

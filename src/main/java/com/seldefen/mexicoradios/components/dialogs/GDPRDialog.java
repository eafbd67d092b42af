/*
 * Asks for ad consent with two radio buttons built in code, rbPublic and rbPersonal, in an
 * AlertDialog with an OK button. Each click on a choice goes straight to the listener with the
 * clicked view, so the listener tells the choices apart by view id. Dismissal is reported
 * separately. Nothing is checked at first, and OK closes the dialog even when no choice was made.
 */
package com.seldefen.mexicoradios.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.seldefen.mexicoradios.R;

/**
 * The ads consent: public (non-personalized) ads, rbPublic, or personalized ones.
 */
public class GDPRDialog extends AppDialogFragment {
    public interface GDPRPopupDismissedListener {
        void onRadioButtonClicked(View view);

        void onGDPRPopupDismissed();
    }

    private GDPRPopupDismissedListener listener;

    public static GDPRDialog newInstance() {
        return new GDPRDialog();
    }

    public void registerGDPRPopupDismissedListener(GDPRPopupDismissedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A RadioGroup keeps the two buttons exclusive: checking one unchecks the other.
        RadioGroup choices = new RadioGroup(requireContext());
        addChoice(choices, R.id.rbPublic, R.string.gdprPublic);
        addChoice(choices, R.id.rbPersonal, R.string.gdprPersonal);
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.gdprQuestion).setView(choices).setPositiveButton(R.string.ok, null).create();
    }

    private void addChoice(RadioGroup choices, int id, int text) {
        RadioButton choice = new RadioButton(choices.getContext());
        choice.setId(id);
        choice.setText(text);
        choice.setOnClickListener(view -> {
            // Clicks made while no listener is registered are dropped.
            if (listener != null) listener.onRadioButtonClicked(view);
        });
        choices.addView(choice);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reported on every dismissal, whatever was chosen.
        if (listener != null) listener.onGDPRPopupDismissed();
    }
}

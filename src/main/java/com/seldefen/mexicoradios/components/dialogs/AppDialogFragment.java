/*
 * Base of the app's dialogs; by default a dialog's tag is its runtime class's simple name.
 */
package com.seldefen.mexicoradios.components.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialogs, shown one of a kind at a time under their tag.
 */
public class AppDialogFragment extends DialogFragment {
    public String getDialogTag() {
        return getClass().getSimpleName();
    }
}

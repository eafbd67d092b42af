/*
 * Shows an AppDialogFragment in one transaction. It first removes any fragment already holding the
 * dialog's tag, so repeated calls leave a single copy, then adds the dialog to the back stack.
 * commitAllowingStateLoss lets the commit go ahead after the activity's state is saved. A null
 * manager does nothing, and an IllegalStateException is only logged.
 */
package com.seldefen.mexicoradios.containers;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldefen.mexicoradios.components.dialogs.AppDialogFragment;

public class FragmentHandler {

    public static void showFragment(FragmentManager fragmentManager, AppDialogFragment dialogFragment) {
        if (fragmentManager == null) {
            return;
        }

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(dialogFragment.getDialogTag());
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            ft.add(dialogFragment, dialogFragment.getDialogTag()).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d(dialogFragment.getDialogTag(), "Showing dialog failed", e);
        }

    }

}

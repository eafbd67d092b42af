/*
 * Has no assertions, so it passes whenever the launch and the prints don't throw. It relies on
 * AppTest for the local servers, the reset and the teardown. It walks the fragment manager's
 * fragments in order and prints dialog fragments and fragments whose root view is a GridView.
 * Every other fragment is skipped.
 */
package com.seldefen.mexicoradios;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seldefen.mexicoradios.components.activities.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (see README): starts the app in Robolectric, its host here, with the stand-in
 * servers, and prints what the screen shows.
 */
public class AppStart extends AppTest {
    @Test
    public void start() {
        // launch has already idled the main looper, so the startup dialogs and the first screen
        // exist by now.
        BaseActivity activity = launch().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                // Each dialog fragment must wrap an AlertDialog. Any other kind throws
                // ClassCastException here and fails the run.
                ShadowAlertDialog dialog = shadowOf((AlertDialog) ((DialogFragment) fragment).getDialog());
                // An empty title is left out, so a dialog with only a message prints as "Dialog:
                // <message>".
                System.out.println("Dialog: " + (dialog.getTitle().length() > 0 ? dialog.getTitle() + ": " : "") + dialog.getMessage());
            } else if (fragment.getView() instanceof GridView) {
                GridView stations = (GridView) fragment.getView();
                System.out.println("Screen: " + fragment.getTag() + ", " + stations.getNumColumns() + " columns");
                // Each item prints through its toString, which AppJobsTest's names helper expects
                // to be the station's name.
                for (int i = 0; i < stations.getCount(); i++) System.out.println("  " + stations.getItemAtPosition(i));
            }
        }
        // The audio bar is printed last and is empty when nothing is playing or connecting.
        System.out.println("Audio bar: '" + ((TextView) activity.findViewById(R.id.tvAudioBarText)).getText() + "'");
    }
}

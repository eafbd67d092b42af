/*
 * Binding for the details screen with a track; TrackBinding finds all its views.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentRadioDetailsBinding extends TrackBinding {
    public FragmentRadioDetailsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

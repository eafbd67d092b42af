/*
 * Binding for the details screen without a track; NoTrackBinding finds all its views by id.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentRadioDetailsNoTrackBinding extends NoTrackBinding {
    public FragmentRadioDetailsNoTrackBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

/*
 * Same views as FragmentRadioDetailsBinding, found by the same ids through TrackBinding under
 * another root.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentRadioDetailsLandBinding extends TrackBinding {
    public FragmentRadioDetailsLandBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

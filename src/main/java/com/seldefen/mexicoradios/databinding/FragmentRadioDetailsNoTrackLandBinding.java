/*
 * Same views as FragmentRadioDetailsNoTrackBinding, found by the same ids through NoTrackBinding
 * under another root.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentRadioDetailsNoTrackLandBinding extends NoTrackBinding {
    public FragmentRadioDetailsNoTrackLandBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

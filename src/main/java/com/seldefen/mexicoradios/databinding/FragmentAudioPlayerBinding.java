/*
 * Data binding over a layout root, passing zero as the count of observed local fields.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentAudioPlayerBinding extends ViewDataBinding {
    public FragmentAudioPlayerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

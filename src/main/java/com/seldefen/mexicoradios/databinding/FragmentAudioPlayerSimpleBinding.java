/*
 * Wraps the root view of its layout for data binding; it keeps no views and observes nothing.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentAudioPlayerSimpleBinding extends ViewDataBinding {
    public FragmentAudioPlayerSimpleBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

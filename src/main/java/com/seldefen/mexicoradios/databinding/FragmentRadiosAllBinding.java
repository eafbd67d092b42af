/*
 * Data binding over a layout root, with zero observed local fields and no view fields.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentRadiosAllBinding extends ViewDataBinding {
    public FragmentRadiosAllBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

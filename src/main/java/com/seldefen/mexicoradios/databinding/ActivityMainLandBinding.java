/*
 * Like ActivityMainBinding: wraps a root view for data binding, with zero observed fields.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMainLandBinding extends ViewDataBinding {
    public ActivityMainLandBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

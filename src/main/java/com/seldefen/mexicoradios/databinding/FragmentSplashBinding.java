/*
 * Wraps a root view for data binding; it observes nothing and looks up no views.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentSplashBinding extends ViewDataBinding {
    public FragmentSplashBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

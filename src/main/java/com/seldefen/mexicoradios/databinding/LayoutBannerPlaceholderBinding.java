/*
 * Data binding over its layout's root view, with zero observed local fields and no view fields.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutBannerPlaceholderBinding extends ViewDataBinding {
    public LayoutBannerPlaceholderBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

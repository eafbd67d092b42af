/*
 * The options screen, inflated from fragment_settings and identified as an AppFragment by
 * R.string.options.
 */
package com.seldefen.mexicoradios.components.activities;

import androidx.fragment.app.Fragment;

import com.seldefen.mexicoradios.R;

public class OptionsFragment extends Fragment implements AppFragment {
    public OptionsFragment() {
        super(R.layout.fragment_settings);
    }

    @Override
    public int getFragmentIdentifier() {
        return R.string.options;
    }
}

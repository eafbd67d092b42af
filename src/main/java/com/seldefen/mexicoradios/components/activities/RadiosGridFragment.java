/*
 * The two-column station screen, identified by R.string.grid; setOnGrid remembers it as grid.
 */
package com.seldefen.mexicoradios.components.activities;

import com.seldefen.mexicoradios.R;

public class RadiosGridFragment extends RadioGroupFragment {
    @Override
    protected int getNumColumns() {
        return 2;
    }

    @Override
    public int getFragmentIdentifier() {
        return R.string.grid;
    }
}

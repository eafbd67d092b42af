/*
 * The one-column station screen, identified by R.string.list; leaving it makes isOnGrid false.
 */
package com.seldefen.mexicoradios.components.activities;

import com.seldefen.mexicoradios.R;

public class RadiosListFragment extends RadioGroupFragment {
    @Override
    protected int getNumColumns() {
        return 1;
    }

    @Override
    public int getFragmentIdentifier() {
        return R.string.list;
    }
}

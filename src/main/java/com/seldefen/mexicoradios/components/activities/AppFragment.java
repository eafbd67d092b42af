package com.seldefen.mexicoradios.components.activities;

/**
 * A screen of the app.
 */
public interface AppFragment {
    /**
     * The string resource that names the screen; the screen is shown under that tag.
     */
    int getFragmentIdentifier();
}

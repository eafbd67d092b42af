/*
 * Keeps one instance, created when the class loads, so every getInstance call sees the same two
 * lists and the same flag. The getters return the stored list objects themselves. Changing a
 * returned list therefore changes the shared state, which is how the favorite moves work. The
 * setters store the given list object as it is, and RadioStation_Utilities passes them copies.
 */
package com.seldefen.mexicoradios.state;

import com.seldefen.mexicoradios.entities.RadioStation;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state: all stations, the ones the screens show and the ads choice.
 */
public class ApplicationState {
    private static final ApplicationState instance = new ApplicationState();
    private List<RadioStation> allRadioStations = new ArrayList<>();
    private List<RadioStation> visibleRadioStations = new ArrayList<>();
    private boolean publicAdsPreferred;

    public static ApplicationState getInstance() {
        return instance;
    }

    public boolean isPublicAdsPreferred() {
        return publicAdsPreferred;
    }

    public void setPublicAdsPreferred(boolean publicAdsPreferred) {
        this.publicAdsPreferred = publicAdsPreferred;
    }

    /**
     * Returns the list itself. FavoriteClickListener and RadioStation_Utilities reorder this list
     * in place and then save it.
     */
    public List<RadioStation> getAllRadioStations() {
        return allRadioStations;
    }

    public void setAllRadioStations(List<RadioStation> allRadioStations) {
        this.allRadioStations = allRadioStations;
    }

    public List<RadioStation> getVisibleRadioStations() {
        return visibleRadioStations;
    }

    public void setVisibleRadioStations(List<RadioStation> visibleRadioStations) {
        this.visibleRadioStations = visibleRadioStations;
    }
}

/*
 * Filters the full station list by a case-insensitive substring of each name, keeping list order,
 * and makes the result the visible list. The listener then receives ApplicationState's visible
 * list. Empty filter text restores every station.
 */
package com.seldefen.mexicoradios.containers;

import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.state.ApplicationState;
import com.seldefen.mexicoradios.util.RadioStation_Utilities;

import java.util.ArrayList;
import java.util.List;

public class SearchHandler {

    public void onSearchingRadio(String filterText, RadioGroupPresenter.SearchRadioStationListener listener) {
        List<RadioStation> allRadioStations = ApplicationState.getInstance().getAllRadioStations();

        List<RadioStation> foundRadioStations = new ArrayList<>();

        if (filterText.length() > 0) {
            for (int i = 0; i < allRadioStations.size(); i++) {
                // Both sides are upper-cased, so "rad" matches "Radio Uno".
                if (allRadioStations.get(i).getName().toUpperCase().contains(filterText.toUpperCase())) {
                    foundRadioStations.add(allRadioStations.get(i));
                }
            }
        } else {
            foundRadioStations.addAll(ApplicationState.getInstance().getAllRadioStations());
        }

        RadioStation_Utilities.updateVisibleRadioStationsList(foundRadioStations);

        if (listener != null) {
            listener.onVisibleRadioStationsUpdated(ApplicationState.getInstance().getVisibleRadioStations());
        }
    }
}

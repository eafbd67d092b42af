/*
 * Static helpers over ApplicationState's two station lists. They replace each list with a copy,
 * look up a visible station by position, and move a favorite to the top. The all and visible lists
 * are separate objects, so a move is applied to each of them. A station missing from one of the
 * lists is simply not added to it.
 */
package com.seldefen.mexicoradios.util;

import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.state.ApplicationState;

import java.util.ArrayList;
import java.util.List;

public class RadioStation_Utilities {

    /**
     * The lists are copied, so later changes to them leave the caller's list alone.
     */
    public static void updateAllRadioStationsList(List<RadioStation> radioStations) {
        ApplicationState.getInstance().setAllRadioStations(new ArrayList<>(radioStations));
    }

    public static void updateVisibleRadioStationsList(List<RadioStation> radioStations) {
        ApplicationState.getInstance().setVisibleRadioStations(new ArrayList<>(radioStations));
    }

    /**
     * The station at index of the visible list, or null outside it.
     */
    public static RadioStation getRadioStation(int index) {
        List<RadioStation> visible = ApplicationState.getInstance().getVisibleRadioStations();
        // With five visible stations, index 5 or -1 gives null instead of throwing.
        return index >= 0 && index < visible.size() ? visible.get(index) : null;
    }

    /**
     * Flags the station as favorite and moves it to the top of both lists.
     */
    public static void favoriteARadioStation(RadioStation radioStation) {
        radioStation.setFavorized(true);
        moveToTop(ApplicationState.getInstance().getAllRadioStations(), radioStation);
        moveToTop(ApplicationState.getInstance().getVisibleRadioStations(), radioStation);
    }

    private static void moveToTop(List<RadioStation> list, RadioStation radioStation) {
        // remove finds the station through equals. For example, [A, B, C] with C becomes [C, A,
        // B]. If the station is not in the list, the list is left unchanged.
        if (list.remove(radioStation)) {
            list.add(0, radioStation);
        }
    }
}

/*
 * Writes and reads the whole station list as one JSON array through StorageFile, and each save
 * replaces the file. The read answers through a listener, but synchronously on the caller's
 * thread, before readRadioStationsFromStorage returns.
 */
package com.seldefen.mexicoradios.services.filestorage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.seldefen.mexicoradios.entities.RadioStation;

import java.io.File;
import java.util.List;

/**
 * Keeps the station list as JSON in the app's files folder.
 */
public class RadioStationFileStorage {
    private static final String FILE_NAME = "radiostations.json";

    public interface ReadRadioStationFromStorageListener {
        void onRadioStationsFromStorageReturned(List<RadioStation> radioStations);
    }

    /**
     * Hands the stored list on, or null when there is none or it can't be read.
     */
    public void readRadioStationsFromStorage(File dir, ReadRadioStationFromStorageListener listener) {
        List<RadioStation> radioStations = null;
        String json = StorageFile.read(dir, FILE_NAME);
        try {
            if (json != null) {
                // The TypeToken keeps the element type, so Gson builds RadioStation objects
                // instead of generic maps.
                radioStations = new Gson().fromJson(json, new TypeToken<List<RadioStation>>() {}.getType());
            }
        } catch (JsonParseException e) {
            // Only parse errors are caught. A corrupt file then acts like a missing one, and the
            // listener gets null.
            radioStations = null;
        }
        listener.onRadioStationsFromStorageReturned(radioStations);
    }

    public void saveRadioStationsToStorage(File dir, List<RadioStation> radioStations) {
        // The array keeps the list's order, so a station moved to the top is written first. The
        // tests check this by the saved JSON starting with that station's id.
        StorageFile.write(dir, FILE_NAME, new Gson().toJson(radioStations));
    }
}

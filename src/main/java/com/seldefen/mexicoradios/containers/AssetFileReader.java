/*
 * Loads the bundled radio station list by reading the asset radiostations.json as UTF-8 text and
 * parsing it with Gson into a list of RadioStation objects.
 */
package com.seldefen.mexicoradios.containers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldefen.mexicoradios.entities.RadioStation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

class AssetFileReader {
    List<RadioStation> fetchRadioStationInfoFromAssets(Context context) throws IOException {
        List<RadioStation> radioStations;
        // Try-with-resources closes the asset stream even when Gson throws; an IOException from
        // opening or reading goes to the caller.
        try (InputStream radioStationsStream = context.getAssets().open("radiostations.json")) {
            radioStations = new Gson().fromJson(convertInputStreamToString(radioStationsStream), new TypeToken<List<RadioStation>>() {}.getType());
        }

        return radioStations;
    }

    private String convertInputStreamToString(InputStream is) throws IOException {
        // The buffer is sized by available() and filled with a single read.
        int size = is.available();
        byte[] buffer = new byte[size];
        //noinspection ResultOfMethodCallIgnored
        is.read(buffer);

        // Convert the buffer into a string.
        return new String(buffer, StandardCharsets.UTF_8);
    }
}

/*
 * Robolectric tests that call the app's helpers directly to pin down behavior their callers rely
 * on: the bundled station assets, file storage of the station list, favoriting across the two
 * station lists in ApplicationState, TrackLoader lookups with TextFormatter, and the SIM-first
 * European check in LocaleHandler. Each test builds fresh objects around the Robolectric
 * application context held in the context field. Callback answers are gathered in a list or a
 * blocking queue and checked in the order the calls were made.
 */
package com.seldefen.mexicoradios.containers;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.seldefen.mexicoradios.AppTest;
import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.model.TrackInfo;
import com.seldefen.mexicoradios.model.TrackResponse;
import com.seldefen.mexicoradios.network.TrackLoader;
import com.seldefen.mexicoradios.services.filestorage.RadioStationFileStorage;
import com.seldefen.mexicoradios.state.ApplicationState;
import com.seldefen.mexicoradios.util.RadioStation_Utilities;
import com.seldefen.mexicoradios.util.TextFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The rules the jobs rest on, where the jobs' tests don't reach them.
 */
public class RulesTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Names each station after its id in upper case, so station("a") has id "a" and name "A", and
     * a test can check that both fields survive a round trip.
     */
    private static RadioStation station(String id) {
        return new RadioStation.Builder().id(id).name(id.toUpperCase()).build();
    }

    @Test
    public void bundledStationsHaveEveryField() throws Exception {
        for (RadioStation s : new AssetFileReader().fetchRadioStationInfoFromAssets(context)) {
            // Six fields are checked per station; a null field fails with a NullPointerException
            // rather than at the assertion.
            for (String field : new String[]{s.getId(), s.getName(), s.getStreamUrl(), s.getSlogan(), s.getTags(), s.getExtraInfo()}) {
                assertFalse(field.isEmpty());
            }
        }
    }

    @Test
    public void storageReadsBackTheSavedListInOrderAndNothingWhenMissingOrBroken() throws Exception {
        File dir = context.getFilesDir();
        RadioStationFileStorage storage = new RadioStationFileStorage();
        List<List<RadioStation>> answers = new ArrayList<>();
        // The callback must run before the read returns, because answers is inspected by index
        // afterwards; with no file saved yet it receives null.
        storage.readRadioStationsFromStorage(dir, answers::add);
        storage.saveRadioStationsToStorage(dir, Arrays.asList(station("b"), station("a")));
        storage.readRadioStationsFromStorage(dir, answers::add);
        // Overwrites the file the storage is expected to write in that directory with unparsable
        // JSON; the third read must then hand back null rather than throw.
        Files.write(new File(dir, "radiostations.json").toPath(), "{broken".getBytes());
        storage.readRadioStationsFromStorage(dir, answers::add);
        assertNull(answers.get(0));
        assertEquals("b", answers.get(1).get(0).getId());
        assertEquals("A", answers.get(1).get(1).getName());
        assertNull(answers.get(2));
    }

    @Test
    public void favoritingFlagsTheStationAndPutsItFirstInBothLists() {
        List<RadioStation> stations = Arrays.asList(station("a"), station("b"), station("c"));
        RadioStation_Utilities.updateAllRadioStationsList(stations);
        RadioStation_Utilities.updateVisibleRadioStationsList(stations.subList(1, 3));
        // Index 1 counts in the visible list [b, c], so it picks c, not b; favoriting moves c to
        // the front of both lists, giving [c, a, b] and [c, b].
        RadioStation_Utilities.favoriteARadioStation(RadioStation_Utilities.getRadioStation(1));
        assertTrue(stations.get(2).getFavorized());
        assertEquals(Arrays.asList(stations.get(2), stations.get(0), stations.get(1)), ApplicationState.getInstance().getAllRadioStations());
        assertEquals(Arrays.asList(stations.get(2), stations.get(1)), ApplicationState.getInstance().getVisibleRadioStations());
    }

    @Test
    public void trackLoaderAnswersKnownTracksUntilReleasedAndTitlesAreFormatted() throws Exception {
        // A blocking queue because answers may arrive on another thread; poll waits up to its
        // timeout instead of failing at once.
        BlockingQueue<TrackResponse> answers = new LinkedBlockingQueue<>();
        TrackLoader loader = new TrackLoader();
        loader.load(answers::add, new TrackInfo("LUIS MIGUEL", "LA INCONDICIONAL"));
        assertEquals("Busca Una Mujer", answers.poll(10, SECONDS).getCollectionName());
        loader.load(answers::add, new TrackInfo("Nobody", "Knows"));
        loader.load(answers::add, null);
        loader.release();
        loader.load(answers::add, new TrackInfo("Juan Gabriel", "Querida"));
        // Two seconds with nothing queued shows that neither the unknown track, the null track nor
        // the load made after release answered.
        assertNull(answers.poll(2, SECONDS));
        // Upper-case words come back capitalized: "JOSE JOSE" gives "Jose Jose".
        assertEquals("Jose Jose", TextFormatter.INSTANCE.format("JOSE JOSE"));
    }

    @Test
    public void aSimCountryComesBeforeTheLocale() {
        // With the default test locale and no SIM country the user is not European; setting only
        // the SIM country to fr flips the answer.
        assertFalse(new LocaleHandler().isUserEuropean(context));
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        assertTrue(new LocaleHandler().isUserEuropean(context));
    }
}

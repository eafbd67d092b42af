/*
 * End-to-end tests of BaseActivity. Each test starts the app fresh through AppTest and drives it
 * with clicks, long-clicks, local broadcasts and lifecycle steps. The helpers find views by id,
 * read the grid's items as text, compare images by drawable constant state, and reach private
 * fragment fields by reflection. Playback and track lookups run on background threads against the
 * local servers, so tests wait on AudioPlayer.isPlaying or the player view model through waitFor.
 * Simply idling the looper does not wait for them. Dialog fragments are looked up by their simple
 * class name, which is used as their tag.
 */
package com.seldefen.mexicoradios.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.seldefen.mexicoradios.AppTest;
import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.components.activities.BaseActivity;
import com.seldefen.mexicoradios.components.activities.OptionsFragment;
import com.seldefen.mexicoradios.components.activities.RadiosGridFragment;
import com.seldefen.mexicoradios.components.activities.RadiosListFragment;
import com.seldefen.mexicoradios.components.dialogs.FavoriteRadioStationDialog;
import com.seldefen.mexicoradios.components.dialogs.GDPRDialog;
import com.seldefen.mexicoradios.components.dialogs.OkButtonDialog;
import com.seldefen.mexicoradios.databinding.NoTrackBinding;
import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.model.TrackInfo;
import com.seldefen.mexicoradios.model.TrackResponse;
import com.seldefen.mexicoradios.radios.RadioDetailsFragment;
import com.seldefen.mexicoradios.services.CheckWifiService;
import com.seldefen.mexicoradios.state.ApplicationState;
import com.seldefen.mexicoradios.util.TextFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the app offers, each from the app's start.
 */
public class AppJobsTest extends AppTest {
    private static List<String> names(BaseActivity activity) {
        // Always reads the grid, whichever screen is current, so it fails if the current screen
        // has no gvRadioStations.
        GridView grid = activity.findViewById(R.id.gvRadioStations);
        List<String> names = new ArrayList<>();
        // Each item's toString is expected to be the station's name, for example "La Z 107.3".
        for (int i = 0; i < grid.getCount(); i++) names.add(grid.getItemAtPosition(i).toString());
        return names;
    }

    private static Fragment screen(BaseActivity activity) {
        // The fragment in the main container, which is the screen that is currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
    }

    private static void click(BaseActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so the fragment transactions and posted work run before the test
        // checks.
        idle();
    }

    /**
     * Unlike click, this does not idle. Tests check the state right after the click and then wait
     * for themselves.
     */
    private static void clickStation(BaseActivity activity, int index) {
        ((GridView) activity.findViewById(R.id.gvRadioStations)).performItemClick(null, index, index);
    }

    private static void back(BaseActivity activity) {
        // onBackPressed is called directly, then the looper is idled so the back navigation takes
        // effect.
        activity.onBackPressed();
        idle();
    }

    private static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(BaseActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static boolean shows(BaseActivity activity, int id, int drawable) {
        // Compares constant states, which match for drawables loaded from the same resource. This
        // tells which resource is shown without comparing pixels.
        return ((ImageView) activity.findViewById(id)).getDrawable().getConstantState() == activity.getDrawable(drawable).getConstantState();
    }

    private static NoTrackBinding binding(BaseActivity activity, String name) throws Exception {
        // Reads a private field of the current details fragment by its name, for example
        // "noTrackBinding". The cast fails if the current screen is not a RadioDetailsFragment.
        Field field = RadioDetailsFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return (NoTrackBinding) field.get(screen(activity));
    }

    private static boolean keepsScreenOn(BaseActivity activity) {
        // Tests the single bit of the window flags. Nonzero means the screen is kept on.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(BaseActivity activity, Class<T> type) {
        // Returns null when no fragment of that class is shown under its simple name.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static AlertDialog alert(BaseActivity activity, Class<? extends DialogFragment> type) {
        // Throws NullPointerException when no such dialog is shown, so tests call this only when a
        // dialog is expected.
        return (AlertDialog) dialog(activity, type).getDialog();
    }

    private static void ok(AlertDialog dialog) {
        // Clicks the positive button and idles so the dialog's handler has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void play(int index) {
        // The index counts in the visible list, the same order as the grid.
        RadioStation station = ApplicationState.getInstance().getVisibleRadioStations().get(index);
        // Makes the same two calls as PlayRadioClickListener, bypassing the grid click and its
        // interstitial.
        AudioPlayer.getInstance().setCurrentRadioStation(station);
        AudioPlayer.getInstance().play(station);
    }

    private static void waitForPlaying() {
        // Waits up to waitFor's 10 s for the background stream to start.
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
    }

    private static int notifications(BaseActivity activity) {
        // Counts notifications that are still posted, so 0 means every one was cancelled.
        return activity.getSystemService(NotificationManager.class).getActiveNotifications().length;
    }

    /**
     * The first start has no saved file, so the grid shows the five stations bundled with the app
     * in their order. A second launch then reads the file written below instead.
     */
    @Test
    public void startShowsTheBundledStationsThenTheSavedOnes() throws Exception {
        BaseActivity activity = launch().get();
        assertEquals(Arrays.asList("La Z 107.3", "Exa FM 104.9", "Beat 100.9", "La Romantica 1380", "Universal 88.1"), names(activity));
        assertTrue(screen(activity) instanceof RadiosGridFragment);
        // A saved list with one station, so the next start must show only "Saved FM".
        Files.write(new File(activity.getFilesDir(), "radiostations.json").toPath(), "[{\"id\":\"s\",\"name\":\"Saved FM\"}]".getBytes());
        assertEquals(Arrays.asList("Saved FM"), names(launch().get()));
    }

    /**
     * Back returns to the last grid or list screen visited, and back from a grid or list finishes
     * the activity.
     */
    @Test
    public void buttonsSwitchScreensAndBackReturnsToTheLastGridOrList() {
        BaseActivity activity = launch().get();
        click(activity, R.id.btnList);
        assertTrue(screen(activity) instanceof RadiosListFragment);
        click(activity, R.id.btnOptions);
        assertTrue(screen(activity) instanceof OptionsFragment);
        // The options screen's root carries the data-binding tag of its layout and has no children
        // of its own.
        assertEquals("layout/fragment_settings_0", screen(activity).getView().getTag());
        assertEquals(0, ((ViewGroup) screen(activity).getView()).getChildCount());
        // Back from options lands on the list, the last grid or list screen, not on the grid shown
        // before it.
        back(activity);
        assertTrue(screen(activity) instanceof RadiosListFragment);
        click(activity, R.id.btnGrid);
        Fragment grid = screen(activity);
        // Reloading replaces the screen with a new fragment of the same class, which assertNotSame
        // checks.
        activity.getPresenter().reloadCurrentFragment(activity.getCurrentFragment());
        idle();
        assertTrue(screen(activity) instanceof RadiosGridFragment);
        assertNotSame(grid, screen(activity));
        back(activity);
        // From the grid, back finishes the activity instead of opening another screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Search matches station names without regard to case. Any navigation hides the field and
     * drops the filter.
     */
    @Test
    public void searchFiltersByNameIgnoringCaseAndNavigatingHidesIt() {
        BaseActivity activity = launch().get();
        click(activity, R.id.btnSearch);
        EditText search = activity.findViewById(R.id.etSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        // "LA " with its trailing space matches "La Z 107.3" and "La Romantica 1380" but none of
        // the other three stations.
        search.setText("LA ");
        assertEquals(Arrays.asList("La Z 107.3", "La Romantica 1380"), names(activity));
        // An empty filter shows all five stations again.
        search.setText("");
        assertEquals(5, names(activity).size());
        search.setText("fm");
        // Navigating away while "fm" is typed hides the field, and all five stations show again.
        click(activity, R.id.btnList);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(5, names(activity).size());
    }

    /**
     * A long-click on position 2 favorites Beat 100.9. It moves the station to the top of both
     * lists, shows a toast and writes the new order to the JSON file.
     */
    @Test
    public void longClickPutsTheStationOnTopSavesItAndSaysSo() throws Exception {
        BaseActivity activity = launch().get();
        GridView grid = activity.findViewById(R.id.gvRadioStations);
        // Calls the long-click listener directly. A null view is enough because only the position
        // matters.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        assertEquals("Beat 100.9", names(activity).get(0));
        assertEquals("Beat 100.9 was placed on top of the grid", ShadowToast.getTextOfLatestToast());
        assertTrue(ApplicationState.getInstance().getAllRadioStations().get(0).getFavorized());
        // The saved JSON starts with the id "beat", so the new order reached the disk as well as
        // memory.
        assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "radiostations.json").toPath())).startsWith("[{\"id\":\"beat\""));
    }

    /**
     * With ads set to public, a station click goes through the loaded interstitial. The details
     * open only once playback starts, and clicking the station that is playing stops it.
     */
    @Test
    public void stationClickGoesThroughALoadedInterstitialAndTheCurrentStationToggles() {
        // Set before launch so the first interstitial request is built with the public-ads choice.
        ApplicationState.getInstance().setPublicAdsPreferred(true);
        BaseActivity activity = launch().get();
        // With public ads preferred, the request's AdMobAdapter extras carry "npa" set to "1".
        assertEquals("1", activity.getPresenter().getAdHandler().getInterstitialAd(activity).request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        clickStation(activity, 0);
        // Showing the interstitial uses it up, so it reports not loaded.
        assertFalse(activity.getPresenter().getAdHandler().getInterstitialAd(activity).isLoaded());
        // The grid stays on screen while the stream connects. The details screen appears only
        // after playback starts.
        assertTrue(screen(activity) instanceof RadiosGridFragment);
        waitForPlaying();
        assertTrue(screen(activity) instanceof RadioDetailsFragment);
        // While the stream plays, the window keeps the screen on.
        assertTrue(keepsScreenOn(activity));
        back(activity);
        clickStation(activity, 1);
        // Right after the click on station 1, nothing is playing.
        assertFalse(AudioPlayer.getInstance().isPlaying());
        clickStation(activity, 2);
        // The bar names Beat 100.9 while it connects.
        assertEquals("Connecting to Beat 100.9", text(activity, R.id.tvAudioBarText));
        waitForPlaying();
        back(activity);
        clickStation(activity, 2);
        // Clicking the station that is playing stops it.
        assertFalse(AudioPlayer.getInstance().isPlaying());
        // Once nothing plays, the window no longer keeps the screen on.
        assertFalse(keepsScreenOn(activity));
    }

    /**
     * The bar shows "Connecting to <name>" until the stream plays and then just the name. Tapping
     * the bar opens the details, and the bar's play/pause button keeps working there.
     */
    @Test
    public void audioBarShowsConnectingThenTheStationAndAnswersClicksAfterDetailsOpen() {
        BaseActivity activity = launch().get();
        play(0);
        assertEquals("Connecting to La Z 107.3", text(activity, R.id.tvAudioBarText));
        waitForPlaying();
        assertEquals("La Z 107.3", text(activity, R.id.tvAudioBarText));
        // While playing, the button shows the pause icon.
        assertTrue(shows(activity, R.id.btnPlayPause, R.drawable.ic_pause));
        click(activity, R.id.llAudioBar);
        assertTrue(screen(activity) instanceof RadioDetailsFragment);
        assertEquals("La Z 107.3", text(activity, R.id.tvAudioBarText));
        click(activity, R.id.btnPlayPause);
        // A pause switches the button to the play icon at once.
        assertTrue(shows(activity, R.id.btnPlayPause, R.drawable.ic_play));
        click(activity, R.id.btnPlayPause);
        // A second click resumes playback, and waitForPlaying confirms it.
        waitForPlaying();
    }

    /**
     * A stream that can't be reached ends in a toast and an empty bar.
     */
    @Test
    public void anUnreachableStreamClearsTheBarAndSaysSo() {
        BaseActivity activity = launch().get();
        // A station built in the test, with its stream on localhost port 1.
        RadioStation down = new RadioStation.Builder().id("down").name("Down FM").streamUrl("http://localhost:1/down").build();
        AudioPlayer.getInstance().setCurrentRadioStation(down);
        AudioPlayer.getInstance().play(down);
        // Waits for the failure toast, since the connection attempt runs in the background.
        waitFor(() -> "Could not connect to the station".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the bar text is empty instead of still saying "Connecting to".
        assertEquals("", text(activity, R.id.tvAudioBarText));
    }

    /**
     * A notification is shown only while the app plays in the background. Coming back, the
     * "pauseAudio" broadcast and closeApp each remove it.
     */
    @Test
    public void playingInTheBackgroundNotifiesUntilBackPauseAudioOrClose() {
        ActivityController<BaseActivity> controller = launch();
        BaseActivity activity = controller.get();
        play(1);
        waitForPlaying();
        // Pausing and stopping the activity while playing posts notification id 1. Its text is the
        // station name, and its intent opens BaseActivity.
        controller.pause().stop();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Exa FM 104.9", shadowOf(notification).getContentText());
        assertEquals(BaseActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntents()[0].getComponent().getClassName());
        controller.restart();
        // restart brings the activity back to the foreground, which removes the notification.
        assertEquals(0, notifications(activity));
        // createNotification is called directly so there is a notification for the broadcast to
        // remove.
        activity.getPresenter().createNotification(activity);
        // A local "pauseAudio" broadcast pauses playback, switches the icon to play and removes
        // the notification.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("pauseAudio"));
        idle();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertTrue(shows(activity, R.id.btnPlayPause, R.drawable.ic_play));
        assertEquals(0, notifications(activity));
        activity.getPresenter().createNotification(activity);
        // closeApp removes the notification and finishes the activity.
        new CloseAppHandler().closeApp(activity);
        assertEquals(0, notifications(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * The favorite tip shows at every start until it is dismissed with "don't show again" ticked.
     * That choice is saved, so the third start shows no tip.
     */
    @Test
    public void favoriteTipShowsAtEachStartUntilDismissedWithDontShowAgain() {
        // The first start leaves the box unticked and the second ticks it. So only the third
        // launch, after the loop, should start without the tip.
        for (boolean tick : new boolean[]{false, true}) {
            BaseActivity activity = launch().get();
            // With the default locale, no consent dialog is shown.
            assertNull(dialog(activity, GDPRDialog.class));
            AlertDialog tip = alert(activity, FavoriteRadioStationDialog.class);
            ((CheckBox) tip.findViewById(R.id.cbDontShowAgain)).setChecked(tick);
            ok(tip);
        }
        assertNull(dialog(launch().get(), FavoriteRadioStationDialog.class));
    }

    /**
     * Under a German locale, the first start asks for ads consent after the tip. The choice made
     * there is restored on the next start, and the consent dialog is not shown again.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aEuropeanFirstStartAsksForAdsConsentAfterTheTipAndKeepsTheChoice() {
        BaseActivity activity = launch().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The tip fragment comes before the consent fragment in the fragment manager's list.
        assertTrue(fragments.indexOf(dialog(activity, FavoriteRadioStationDialog.class)) < fragments.indexOf(dialog(activity, GDPRDialog.class)));
        AlertDialog consent = alert(activity, GDPRDialog.class);
        consent.findViewById(R.id.rbPersonal).performClick();
        // Only the radio buttons have been clicked so far, and OK has not been pressed.
        assertFalse(ApplicationState.getInstance().isPublicAdsPreferred());
        consent.findViewById(R.id.rbPublic).performClick();
        ok(consent);
        // Clearing the in-memory flag proves that the next start reads the choice back from
        // storage, not from ApplicationState.
        ApplicationState.getInstance().setPublicAdsPreferred(false);
        BaseActivity next = launch().get();
        // Once answered, the consent dialog is not shown again.
        assertNull(dialog(next, GDPRDialog.class));
        assertTrue(ApplicationState.getInstance().isPublicAdsPreferred());
        // The footer's first child is the AdView. Its request carries "npa" set to "1" because of
        // the restored public choice.
        AdView banner = (AdView) ((ViewGroup) next.findViewById(R.id.llAdFooterBanner)).getChildAt(0);
        assertEquals("1", banner.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    /**
     * Every screen change starts CheckWifiService. Only a missing network leads to the "No
     * internet connection" dialog.
     */
    @Test
    public void eachScreenChangeChecksTheConnectionAndNoneShowsADialog() {
        BaseActivity activity = launch().get();
        // Clears the services started during launch, so the next one recorded comes from the
        // options click.
        shadowOf(activity.getApplication()).clearStartedServices();
        click(activity, R.id.btnOptions);
        Intent check = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(CheckWifiService.class.getName(), check.getComponent().getClassName());
        // Robolectric records the start request without running the service, so the service is
        // built and started here by hand.
        Robolectric.buildService(CheckWifiService.class, check).create().startCommand(0, 1);
        idle();
        // Robolectric reports a connected network by default, so no dialog is shown.
        assertNull(dialog(activity, OkButtonDialog.class));
        // With no active network, the next run broadcasts, and the activity shows the
        // OkButtonDialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildService(CheckWifiService.class, check).create().startCommand(0, 2);
        idle();
        assertEquals("No internet connection", shadowOf(alert(activity, OkButtonDialog.class)).getMessage());
    }

    /**
     * onAlarmCreated shows an OkButtonDialog with the alarm title and the alarmWarning text. OK
     * closes it.
     */
    @Test
    public void alarmNoticeShowsItsTitleAndWarning() {
        BaseActivity activity = launch().get();
        activity.getPresenter().onAlarmCreated();
        idle();
        AlertDialog notice = alert(activity, OkButtonDialog.class);
        assertEquals("Alarm created", shadowOf(notice).getTitle());
        assertEquals(activity.getString(R.string.alarmWarning), shadowOf(notice).getMessage());
        ok(notice);
        assertFalse(notice.isShowing());
    }

    /**
     * After launch, the loaded banner is shown and the placeholder hidden. The next screen change
     * swaps them back.
     */
    @Test
    public void theLoadedBannerReplacesThePlaceholderUntilTheNextScreenChange() {
        BaseActivity activity = launch().get();
        assertEquals(View.VISIBLE, visibility(activity, R.id.llAdFooterBanner));
        assertEquals(View.GONE, visibility(activity, R.id.llAdFooterPlaceholder));
        click(activity, R.id.btnOptions);
        assertEquals(View.GONE, visibility(activity, R.id.llAdFooterBanner));
        assertEquals(View.VISIBLE, visibility(activity, R.id.llAdFooterPlaceholder));
    }

    /**
     * A low-memory trim empties Glide's disk cache.
     */
    @Test
    public void lowMemoryClearsGlidesDiskCache() throws Exception {
        BaseActivity activity = launch().get();
        // A one-byte file in Glide's default disk-cache folder stands for a cached image.
        File entry = new File(activity.getCacheDir(), "image_manager_disk_cache/entry");
        entry.getParentFile().mkdirs();
        Files.write(entry.toPath(), new byte[]{1});
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // The cache is cleared asynchronously, so the test polls until the file is gone.
        waitFor(() -> !entry.exists());
    }

    /**
     * Details opened before any track is known use the no-track layout. They show the station's
     * texts and image, and their buttons play, share and favorite that station.
     */
    @Test
    public void detailsWithoutTrackShowTheStationAndPlayShareAndFavoriteIt() throws Exception {
        BaseActivity activity = launch().get();
        play(3);
        click(activity, R.id.llAudioBar);
        waitFor(() -> text(activity, R.id.tvRadioName).equals("La Romantica 1380"));
        // The no-track layout is the one inflated, as its data-binding tag shows.
        assertEquals("layout/fragment_radio_details_no_track_0", screen(activity).getView().getTag());
        // The noTrackBinding has been given its view model.
        assertNotNull(binding(activity, "noTrackBinding").getViewModel());
        // Joins slogan, tags and extra info with spaces, so all three texts are checked in one
        // assertion.
        assertEquals("Puras romanticas ballads, romantic Monterrey", text(activity, R.id.tvRadioSlogan) + " " + text(activity, R.id.tvRadioTags) + " " + text(activity, R.id.tvRadioExtraInfo));
        assertTrue(shows(activity, R.id.ivRadioImage, R.drawable.ic_radio));
        assertTrue(shows(activity, R.id.btnFavorite, R.drawable.ic_star_empty));
        click(activity, R.id.btnFavorite);
        // waitFor is needed because the star is redrawn some time after the click, not during it.
        waitFor(() -> shows(activity, R.id.btnFavorite, R.drawable.ic_star));
        // Favoriting also put this station first in the list of all stations.
        assertEquals("romantica", ApplicationState.getInstance().getAllRadioStations().get(0).getId());
        click(activity, R.id.btnFavorite);
        // A second click unfavorites the station and empties the star.
        waitFor(() -> shows(activity, R.id.btnFavorite, R.drawable.ic_star_empty));
        click(activity, R.id.btnShare);
        // The share button starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("La Romantica 1380 http://localhost:8765/stream/romantica", share.getStringExtra(Intent.EXTRA_TEXT));
        play(0);
        // The player has just switched to station 0, yet Play on this screen plays the details'
        // own station, "romantica".
        click(activity, R.id.btnPlay);
        assertEquals("romantica", AudioPlayer.getInstance().getCurrentRadioStation().getId());
        waitForPlaying();
    }

    /**
     * In landscape, details opened after a track is known show the looked-up track. The info
     * button shows and hides its panel, and a late answer after leaving the screen must not throw.
     */
    @Test
    @Config(qualifiers = "land")
    public void detailsWithATrackShowTheLookedUpTrackAndToggleItsInfo() throws Exception {
        BaseActivity activity = launch().get();
        play(0);
        // Waits until the stream has reported a track, so the details pick the layout with the
        // track.
        waitFor(() -> activity.getPlayerViewModel().getTrack().getValue() != null);
        click(activity, R.id.llAudioBar);
        // The "land" qualifier chooses the layout-land variant.
        assertEquals("layout-land/fragment_radio_details_0", screen(activity).getView().getTag());
        // The release date is shown as a month name, a day and a four-digit year. The regex checks
        // only that shape.
        waitFor(() -> text(activity, R.id.tvTrackYear).matches("[A-Z][a-z]+ \\d{1,2}, \\d{4}"));
        TrackInfo track = activity.getPlayerViewModel().getTrack().getValue();
        // Title and artist are shown through TextFormatter.format.
        assertEquals(TextFormatter.INSTANCE.format(track.getTitle()), text(activity, R.id.tvTrackTitle));
        assertEquals(TextFormatter.INSTANCE.format(track.getArtist()), text(activity, R.id.tvTrackArtist));
        assertFalse(text(activity, R.id.tvTrackAlbum).isEmpty());
        click(activity, R.id.btnTrackInfo);
        // The first click hides the panel and the second shows it again.
        assertEquals(View.GONE, visibility(activity, R.id.llTrackInfo));
        click(activity, R.id.btnTrackInfo);
        assertEquals(View.VISIBLE, visibility(activity, R.id.llTrackInfo));
        assertNotNull(binding(activity, "trackBinding").getViewModel());
        RadioDetailsFragment details = (RadioDetailsFragment) screen(activity);
        // Delivers an empty answer from a thread other than main, as TrackLoader does, while the
        // screen is still open.
        Thread late = new Thread(() -> details.onTrackLoaded(new TrackResponse(null, null, null, null, null)));
        late.start();
        late.join();
        activity.onBackPressed();
        // Runs the back navigation at once, so the fragment is removed before the looper is idled.
        // The test passes as long as nothing throws.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    /**
     * Destroying the activity removes the notification, empties the banner and clears
     * AudioPlayer's private playStateListener.
     */
    @Test
    public void destroyReleasesThePresentersHelpers() throws Exception {
        ActivityController<BaseActivity> controller = launch();
        BaseActivity activity = controller.get();
        play(0);
        waitForPlaying();
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.llAdFooterBanner)).getChildAt(0);
        // While the activity lives, the banner view holds one child.
        assertEquals(1, banner.getChildCount());
        controller.pause().stop().destroy();
        assertEquals(0, notifications(activity));
        assertEquals(0, banner.getChildCount());
        // Read by reflection because playStateListener is private. A null value means the
        // destroyed activity is no longer registered.
        Field listener = AudioPlayer.class.getDeclaredField("playStateListener");
        listener.setAccessible(true);
        assertNull(listener.get(AudioPlayer.getInstance()));
    }
}

/*
 * Connects a BaseActivity to the AudioPlayer singleton, the file-storage readers, the startup
 * dialogs and fragment navigation. The constructor registers it as the player's play-state
 * listener. initializeAppState then sets up the player bar, reads the GDPR and favorite-popup
 * settings, and reads the stored stations; the storage callback fills the station lists and shows
 * the grid. Player callbacks update the view model, the player bar and the keep-screen-on flag.
 * Helpers are created lazily in fields. cleanUp releases listeners, the receiver and notifications
 * and nulls the activity, after which the methods guarded on activity do nothing.
 */
package com.seldefen.mexicoradios.containers;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.components.AudioPlayerBar;
import com.seldefen.mexicoradios.components.activities.AppFragment;
import com.seldefen.mexicoradios.components.activities.BaseActivity;
import com.seldefen.mexicoradios.components.activities.OptionsFragment;
import com.seldefen.mexicoradios.components.activities.RadiosGridFragment;
import com.seldefen.mexicoradios.components.activities.RadiosListFragment;
import com.seldefen.mexicoradios.components.dialogs.FavoriteRadioStationDialog;
import com.seldefen.mexicoradios.components.dialogs.GDPRDialog;
import com.seldefen.mexicoradios.components.dialogs.OkButtonDialog;
import com.seldefen.mexicoradios.containers.options.TimerModel;
import com.seldefen.mexicoradios.database.DatabaseProvider;
import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.model.TrackInfo;
import com.seldefen.mexicoradios.radios.RadioDetailsFragment;
import com.seldefen.mexicoradios.services.filestorage.FavoritePopupVisibilityStorage;
import com.seldefen.mexicoradios.services.filestorage.GDPRPopupVisibilityStorage;
import com.seldefen.mexicoradios.services.filestorage.GDPRPreferenceFileStorage;
import com.seldefen.mexicoradios.services.filestorage.RadioStationFileStorage;
import com.seldefen.mexicoradios.state.ApplicationState;
import com.seldefen.mexicoradios.util.RadioStation_Utilities;

import java.util.List;

public class BasePresenter implements MediationExtrasReceiver, AudioPlayer.PlayStateListener, GDPRDialog.GDPRPopupDismissedListener, FavoriteRadioStationDialog.FavoriteRadioStationPopupDismissedListener, FavoritePopupVisibilityStorage.ReadFavoriteRadioStationPopupVisibilityFromStorageListener, RadioStationFileStorage.ReadRadioStationFromStorageListener, GDPRPopupVisibilityStorage.ReadGDPRPopupVisibilityFromStorageListener, GDPRPreferenceFileStorage.ReadGDPRPreferenceFromStorageListener, AudioPlayerBar.AudioBarListener, WifiHandler.WifiListener {

    /**
     * Created on the first checkWifiConnection call, which registers its receiver; cleanUp
     * unregisters it and drops the reference.
     */
    private WifiHandler wifiHandler;

    /**
     * Filled by getAudioPlayerBar and cleared by cleanUp, so a later getAudioPlayerBar call builds
     * a new bar.
     */
    private AudioPlayerBar audioPlayerBar;
    private NotificationHandler notificationHandler;

    /**
     * Held only while the favorite popup is showing, so its listener can be detached when it is
     * dismissed.
     */
    private FavoriteRadioStationDialog favoriteRadioStationDialog;
    private AdHandler adHandler;

    /**
     * Set by the constructor and nulled by cleanUp; most callbacks check it before touching the
     * UI.
     */
    private BaseActivity activity;

    /**
     * The fields are still null here, so both getters create new instances and the notification
     * channel is registered. The player listener added last is removed again in cleanUp.
     */
    public BasePresenter(BaseActivity baseView) {
        this.activity = baseView;
        audioPlayerBar = getAudioPlayerBar(baseView);
        notificationHandler = getNotificationHandler(baseView);
        AudioPlayer.getInstance().addPlayStateListener(this);
    }

    /**
     * On the first call, and again after cleanUp has nulled the field, this creates a handler and
     * registers the notification channel with the application context.
     */
    private NotificationHandler getNotificationHandler(BaseActivity baseActivity) {
        if (notificationHandler == null) {
            notificationHandler = new NotificationHandler();
            notificationHandler.createNotificationChannel(baseActivity.getApplicationContext());
        }
        return notificationHandler;
    }

    private AudioPlayerBar getAudioPlayerBar(BaseActivity baseActivity) {
        if (audioPlayerBar == null) {
            audioPlayerBar = new AudioPlayerBar(baseActivity, this);
        }
        return audioPlayerBar;
    }

    /**
     * Unlike the other helpers, cleanUp does not null this field; it only calls
     * adHandler.cleanUp().
     */
    public AdHandler getAdHandler() {
        if (adHandler == null) {
            adHandler = new AdHandler();
        }

        return adHandler;
    }

    /**
     * The player bar is prepared before the station load, whose callback shows the grid and may
     * restart playback through that bar.
     */
    public void initializeAppState(BaseActivity activity) {
        initializeAudioPlayerBar(activity);
        initializeDialogs(activity);
        loadRadioStations(activity);
    }

    /**
     * Both reads answer through this presenter's callbacks. If the GDPR read throws, the
     * favorite-popup read is skipped and a restart toast is shown.
     */
    private void initializeDialogs(BaseActivity activity) {
        try {
            new GDPRPreferenceFileStorage().readGDPRPreferenceFromStorage(activity.getFilesDir(), this);
            new FavoritePopupVisibilityStorage().readPopupVisibilityFromStorage(activity.getFilesDir(), this);
        } catch (Exception e) {
            showToast("Could not correctly start app. Please restart.");
        }
    }

    public void initializeAudioPlayerBar(BaseActivity activity) {
        try {
            AudioPlayer.getInstance().initializeMusicPlayer(activity.getApplicationContext());
            // Passes the bar and notification handler to the player so its pause receiver can
            // update them.
            AudioPlayer.getInstance().setPauseMusicBroadcastReceiver(activity, getAudioPlayerBar(activity), getNotificationHandler(activity));

            RadioStation radioStation = AudioPlayer.getInstance().getCurrentRadioStation();

            // Resumes a station the singleton still holds, for example when a new activity builds
            // a presenter while the player remembers a station; stations with a null id are
            // skipped.
            if (radioStation != null && radioStation.getId() != null) {
                getAudioPlayerBar(activity).onRadioStationUpdate(activity, radioStation, radioStation.getName());
                AudioPlayer.getInstance().play(radioStation);
            }
        } catch (Exception e) {
            Log.e("Setup AudioPlayer fail", e.getMessage());
        }
    }

    private void loadRadioStations(BaseActivity activity) {
        try {
            new RadioStationFileStorage().readRadioStationsFromStorage(activity.getFilesDir(), this);
        } catch (Exception e) {
            Log.e("load stations fail", e.getMessage());
        }
    }

    /**
     * Only true is written to ApplicationState; false leaves whatever value it already holds.
     */
    @Override
    public void onGDPRPreferenceReturned(boolean isPublicAdsPreferred) {
        if (isPublicAdsPreferred) {
            ApplicationState.getInstance().setPublicAdsPreferred(true);
        }
    }

    /**
     * A null or empty stored list falls back to the bundled asset list, which is saved at once so
     * the next start reads it from storage. The loaded list becomes both the full and the visible
     * list and is written to the database before the grid is shown. Any exception shows a restart
     * toast.
     */
    @Override
    public void onRadioStationsFromStorageReturned(List<RadioStation> radioStations) {
        try {
            if (radioStations == null || radioStations.size() == 0) {
                radioStations = new AssetFileReader().fetchRadioStationInfoFromAssets(activity.getApplicationContext());
                new RadioStationFileStorage().saveRadioStationsToStorage(activity.getFilesDir(), radioStations);
            }

            if (radioStations != null) {
                RadioStation_Utilities.updateAllRadioStationsList(radioStations);
                RadioStation_Utilities.updateVisibleRadioStationsList(radioStations);
                DatabaseProvider.saveRadios(activity, radioStations);
            }

            loadFragment(new RadiosGridFragment());

            // Play is issued again for the current station only when it has an id and the player
            // already reports that it is playing.
            if (AudioPlayer.getInstance().getCurrentRadioStation().getId() != null && AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().play(AudioPlayer.getInstance().getCurrentRadioStation());
            }
        } catch (Exception e) {
            showToast("Could not correctly start app. Please restart.");
        }

    }

    /**
     * The handler and its receiver are created once, but the check service starts on every call;
     * loadFragment runs this on each navigation.
     */
    private void checkWifiConnection() {
        try {
            if (wifiHandler == null) {
                wifiHandler = new WifiHandler(activity.getApplicationContext(), this);
            }
            wifiHandler.checkInternetConnection(activity.getApplicationContext());
        } catch (Exception e) {
            Log.e("Check wifi fail", e.getMessage());
        }
    }

    public void showToast(String message) {
        if (activity != null) {
            activity.showToast(message);
        }
    }

    /**
     * When the favorite popup should show, it is displayed. Then, only for users LocaleHandler
     * reports as European, the GDPR visibility is read, which may open the GDPR dialog on top. The
     * GDPR popup is therefore considered only when the favorite popup shows.
     */
    @Override
    public void onFavoriteRadioStationVisibilityFromStorageReturned(boolean showPopup) {
        if (showPopup) {
            if (activity != null) {
                favoriteRadioStationDialog = FavoriteRadioStationDialog.newInstance();
                favoriteRadioStationDialog.registerListener(this);
                FragmentHandler.showFragment(activity.getSupportFragmentManager(), favoriteRadioStationDialog);

                if (new LocaleHandler().isUserEuropean(activity.getApplicationContext())) {
                    new GDPRPopupVisibilityStorage().readPopupVisibilityFromStorage(activity.getFilesDir(), this);
                }
            }
        }
    }

    /**
     * "Don't show again" is saved only when it is checked; in either case the dialog's listener is
     * detached and the reference dropped.
     */
    @Override
    public void onFavoriteRadioStationPopupDismissed(boolean dontShowAgain) {
        if (activity != null) {
            if (dontShowAgain) {
                new FavoritePopupVisibilityStorage().savePopupVisibilityToStorage(activity.getFilesDir());
            }

            if (favoriteRadioStationDialog != null) {
                favoriteRadioStationDialog.removeListener();
                favoriteRadioStationDialog = null;
            }
        }
    }

    @Override
    public void onGDPRPopupVisibilityFromStorageReturned(boolean showPopup) {
        if (showPopup) {
            if (activity != null) {
                GDPRDialog gdprDialog = GDPRDialog.newInstance();
                gdprDialog.registerGDPRPopupDismissedListener(this);
                FragmentHandler.showFragment(activity.getSupportFragmentManager(), gdprDialog);
            }
        }
    }

    public void setPlayNoMatterWhat(boolean playNoMatterWhat) {
    }

    /**
     * Sets the ads preference to public exactly when the clicked button is rbPublic; any other
     * button means non-public.
     */
    @Override
    public void onRadioButtonClicked(View view) {
        try {
            ApplicationState.getInstance().setPublicAdsPreferred(view.getId() == R.id.rbPublic);
        } catch (Exception e) {
            Log.e("Gdpr choice fail", e.getMessage());
        }
    }

    /**
     * The popup is marked as seen, and the preference last set by onRadioButtonClicked is saved;
     * the grid reloads only when public ads were chosen.
     */
    @Override
    public void onGDPRPopupDismissed() {
        try {
            new GDPRPopupVisibilityStorage().savePopupVisibilityToStorage(activity.getFilesDir());
            boolean isPublicAdsPreferred = ApplicationState.getInstance().isPublicAdsPreferred();
            new GDPRPreferenceFileStorage().saveGDPRPreferenceToStorage(activity.getFilesDir(), isPublicAdsPreferred);
            if (isPublicAdsPreferred) {
                loadFragment(new RadiosGridFragment());
            }
        } catch (Exception e) {
            Log.e("Gdpr dismiss fail", e.getMessage());
        }
    }

    /**
     * A new connection clears the previous track, and the bar shows the connecting string
     * formatted with the station name.
     */
    @Override
    public void onConnectingWithRadioStation(RadioStation radioStation) {
        activity.getPlayerViewModel().setRadio(radioStation);
        activity.getPlayerViewModel().setTrack(null);
        onRadioStationUpdate(activity, radioStation, activity.getString(R.string.connecting, radioStation.getName()));
    }

    @Override
    public void onTrackChanged(String streamTitle) {
        // A stream title reads "Artist - Title"; without the separator it is all title.
        String[] parts = streamTitle.split(" - ", 2);
        // For example, "Band - Song - Live" gives artist "Band" and title "Song - Live", because
        // the split limit of 2 stops at the first separator.
        activity.getPlayerViewModel().setTrack(parts.length == 2 ? new TrackInfo(parts[0], parts[1]) : new TrackInfo(null, streamTitle));
    }

    /**
     * Only Resources.NotFoundException is caught here; any other exception from the bar or the
     * window propagates to the player.
     */
    @Override
    public void onMusicPlayerPlayingStateUpdate(boolean isPlaying) {
        try {
            getAudioPlayerBar(activity).updatePlayPauseIcon(activity, isPlaying);
            if (isPlaying) {
                RadioStation radioStation = AudioPlayer.getInstance().getCurrentRadioStation();
                onRadioStationUpdate(activity, radioStation, radioStation.getName());

                // Keep screen turned on
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // Clearing the flag on pause lets the screen time out again.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Resources.NotFoundException e) {
            Log.e("AudioPlayer update fail", e.getMessage());
        }
    }

    /**
     * On a player error, playback is paused, the bar is cleared with a null station and text, and
     * a could-not-connect toast is shown.
     */
    @Override
    public void onError() {
        try {
            AudioPlayer.getInstance().pause();
            getAudioPlayerBar(activity).onRadioStationUpdate(activity, null, null);
            showToast(activity.getString(R.string.couldNotConnect));
        } catch (Exception e) {
            Log.e("Play radio timeout", e.getMessage());
        }
    }

    public void onRadioStationUpdate(BaseActivity activity, RadioStation radioStation, String text) {
        try {
            getAudioPlayerBar(activity).onRadioStationUpdate(activity, radioStation, text);
        } catch (Resources.NotFoundException e) {
            Log.e("AudioPlayer update fail", e.getMessage());
        }
    }

    /**
     * The player listener is removed even when activity is already null. The activity-bound
     * cleanup runs only while an activity is still held.
     */
    public void cleanUp() {
        AudioPlayer.getInstance().removePlayStateListener();

        if (activity != null) {
            TimerModel.unbindTimerService(activity);

            clearNotifications(activity);

            if (wifiHandler != null) {
                wifiHandler.cleanUp(activity.getApplicationContext());
            }
        }

        if (adHandler != null) {
            adHandler.cleanUp();
        }

        wifiHandler = null;
        audioPlayerBar = null;
        activity = null;
        notificationHandler = null;
    }

    /**
     * getNotificationHandler recreates the handler if cleanUp nulled it. The manager is null below
     * API 26, so nothing is cancelled there.
     */
    public void clearNotifications(BaseActivity activity) {
        if (getNotificationHandler(activity).getNotificationManager(activity.getApplicationContext()) != null) {
            getNotificationHandler(activity).getNotificationManager(activity.getApplicationContext()).cancelAll();
        }
    }

    /**
     * Button ids other than these three are ignored.
     */
    public void handleNavigationButtonClick(int buttonId) {
        switch (buttonId) {
            case R.id.btnList:
                loadFragment(new RadiosListFragment());
                break;
            case R.id.btnGrid:
                loadFragment(new RadiosGridFragment());
                break;
            case R.id.btnOptions:
                loadFragment(new OptionsFragment());
                break;
        }
    }

    /**
     * The connectivity check runs before every switch, even when the fragment or activity is null.
     * Only IllegalStateException is caught and logged.
     */
    void loadFragment(AppFragment fragment) {
        try {
            checkWifiConnection();

            if (fragment != null && activity != null) {
                activity.setOnGrid();

                activity.setCurrentFragment(fragment);

                activity.showFooterBannerPlaceHolder();

                activity.hideSearch();
                activity.switchFragment((Fragment) fragment, activity.getString(fragment.getFragmentIdentifier()));
            }
        } catch (IllegalStateException e) {
            Log.d("Load fragment failed", "Exception", e);
        }
    }

    /**
     * Any other type, including null, falls back to a new list fragment.
     */
    public void reloadCurrentFragment(AppFragment currentFragment) {
        if (currentFragment instanceof RadiosGridFragment) {
            loadFragment(new RadiosGridFragment());
        } else if (currentFragment instanceof RadioDetailsFragment) {
            loadFragment(new RadioDetailsFragment());
        } else if (currentFragment instanceof OptionsFragment) {
            loadFragment(new OptionsFragment());
        } else {
            loadFragment(new RadiosListFragment());
        }
    }

    @Override
    public void onAudioBarClicked() {
        loadFragment(new RadioDetailsFragment());
    }

    @Override
    public void onPlayPauseClick() {
        // Toggles play or pause on whatever station the player currently holds.
        AudioPlayer.getInstance().toggleMusicPlayer(AudioPlayer.getInstance().getCurrentRadioStation());
    }

    @Override
    public void onNoWifiDetected() {
        if (activity == null) {
            return;
        }

        OkButtonDialog dialog = OkButtonDialog.newInstance();
        dialog.setMessage(activity.getString(R.string.noWifi));
        FragmentHandler.showFragment(activity.getSupportFragmentManager(), dialog);
    }

    public void returnToRadioGroupFragment() {
        try {
            // Chooses grid or list from the activity's flag; if activity is null, the exception is
            // only logged.
            loadFragment(activity.isOnGrid() ? new RadiosGridFragment() : new RadiosListFragment());
        } catch (Exception e) {
            Log.e("Back button fail", e.getMessage());
        }
    }

    public void onAlarmCreated() {
        if (activity == null) {
            return;
        }

        OkButtonDialog alertDialog = OkButtonDialog.newInstance();
        alertDialog.setMessage(activity.getString(R.string.alarmWarning));
        FragmentHandler.showFragment(activity.getSupportFragmentManager(), alertDialog);
        alertDialog.setTitle(activity.getString(R.string.alarmCreated));
    }

    /**
     * The notification reuses the activity's own intent as its tap target.
     */
    public void createNotification(BaseActivity baseActivity) {
        getNotificationHandler(baseActivity).createNotification(baseActivity.getApplicationContext(), baseActivity.getIntent());
    }
}

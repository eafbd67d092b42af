/*
 * Presenter for the station grid and list screens; it adds favoriting, station taps and ads to
 * BasePresenter. Constructing it starts loading an interstitial with itself as the close listener.
 * Tapping a different station either plays it and opens the details screen at once, or, when an
 * interstitial is loaded, pauses playback and shows the ad instead. onInterstitialClosed then
 * opens details and plays the station that was set current before the ad.
 */
package com.seldefen.mexicoradios.containers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.components.activities.AppFragment;
import com.seldefen.mexicoradios.components.activities.BaseActivity;
import com.seldefen.mexicoradios.components.activities.RadioGroupFragment;
import com.seldefen.mexicoradios.database.DatabaseProvider;
import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.radios.RadioDetailsFragment;
import com.seldefen.mexicoradios.services.filestorage.RadioStationFileStorage;
import com.seldefen.mexicoradios.state.ApplicationState;
import com.seldefen.mexicoradios.util.RadioStation_Utilities;

import java.util.List;

public class RadioGroupPresenter extends BasePresenter implements AdHandler.InterstitialClosedListener {

    public RadioGroupPresenter(BaseActivity baseActivity, AppFragment fragment) {
        super(baseActivity);
        getAdHandler().loadInterstitialAd(baseActivity.getApplicationContext(), this);
        // The passed fragment becomes the activity's current fragment, which
        // onRadioStationFavorited checks before refreshing.
        baseActivity.setCurrentFragment(fragment);
    }

    /**
     * A negative index or a null activity does nothing. After favoriting, the full list goes to
     * both file storage and the database so they match, and only a RadioGroupFragment receives the
     * refreshed visible list.
     */
    public void onRadioStationFavorited(int radioStationIndex, BaseActivity activity) {
        // Favorite the radio station, save the list and refresh the visible stations.
        if (radioStationIndex >= 0 && activity != null) {
            RadioStation radioStation = RadioStation_Utilities.getRadioStation(radioStationIndex);
            RadioStation_Utilities.favoriteARadioStation(radioStation);

            new RadioStationFileStorage().saveRadioStationsToStorage(activity.getFilesDir(), ApplicationState.getInstance().getAllRadioStations());
            DatabaseProvider.saveRadios(activity, ApplicationState.getInstance().getAllRadioStations());

            activity.showToast(radioStation.getName() + " " + activity.getString(R.string.wasPlacedOnTopOfGrid));

            if (activity.getCurrentFragment() instanceof RadioGroupFragment) {
                ((RadioGroupFragment) activity.getCurrentFragment()).onVisibleRadioStationsUpdated(ApplicationState.getInstance().getVisibleRadioStations());
            }
        }
    }

    /**
     * Tapping the station already current toggles play or pause. Another station is made current
     * before the ad check, so onInterstitialClosed plays the right one. Exceptions are only
     * logged.
     */
    public void onRadioStationClicked(Context context, int index) {
        try {
            RadioStation radioStation = RadioStation_Utilities.getRadioStation(index);

            if (radioStation == null || radioStation.getId() == null) {
                return;
            }

            if (radioStation.getId().equals(AudioPlayer.getInstance().getCurrentRadioStation().getId())) {
                AudioPlayer.getInstance().toggleMusicPlayer(radioStation);
            } else {
                AudioPlayer.getInstance().setCurrentRadioStation(radioStation);

                if (showInterstitial(context)) {
                    return;
                }

                AudioPlayer.getInstance().play(radioStation);
                loadFragment(new RadioDetailsFragment());
            }
        } catch (Exception e) {
            Log.e("Radiostation click fail", e.getMessage());
        }
    }

    /**
     * Returns true only when a loaded ad was shown; playback is paused before the ad appears.
     */
    private boolean showInterstitial(Context context) {
        if (getAdHandler().getInterstitialAd(context).isLoaded()) {
            AudioPlayer.getInstance().pause();
            getAdHandler().getInterstitialAd(context).show();
            return true;
        }
        return false;
    }

    @Override
    public void onInterstitialClosed() {
        loadFragment(new RadioDetailsFragment());
        AudioPlayer.getInstance().play(AudioPlayer.getInstance().getCurrentRadioStation());
    }

    public void loadFooterAd(Activity activity) {
        getAdHandler().loadFooterBannerAd(activity);
    }

    /**
     * Implemented by screens that display the visible stations; SearchHandler calls it after
     * filtering.
     */
    public interface SearchRadioStationListener {
        void onVisibleRadioStationsUpdated(List<RadioStation> visibleRadioStations);
    }
}

/*
 * The single activity. onCreate lays out activity_main, puts the audio bar fragment into
 * lAudioPlayer, creates the RadioGroupPresenter and wires the navigation buttons and the search
 * field to it. Screens are swapped into flFragmentContainer by switchFragment. The currentFragment
 * field decides three things: where search text goes, what back does, and whether grid or list is
 * remembered. The activity-scoped PlayerViewModel carries the track state into the details
 * screen's arguments. The lifecycle hooks clear notifications on start, post one on stop while
 * audio plays, and release the presenter and player on destroy.
 */
package com.seldefen.mexicoradios.components.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.audioplayer.AudioPlayerFragment;
import com.seldefen.mexicoradios.audioplayer.PlayerViewModel;
import com.seldefen.mexicoradios.containers.AudioPlayer;
import com.seldefen.mexicoradios.containers.CloseAppHandler;
import com.seldefen.mexicoradios.containers.MemoryHandler;
import com.seldefen.mexicoradios.containers.RadioGroupPresenter;
import com.seldefen.mexicoradios.containers.SearchHandler;
import com.seldefen.mexicoradios.radios.RadioDetailsArgs;
import com.seldefen.mexicoradios.radios.RadioDetailsFragment;

/**
 * The app's one activity: the navigation buttons, the search field, the screen, the audio bar and
 * the footer ad. Its presenter does the work.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Created in onCreate, so getPresenter returns null before that.
     */
    private RadioGroupPresenter presenter;
    private AppFragment currentFragment;
    /**
     * Starts true, so isOnGrid reports the grid until a list screen has been left through
     * setOnGrid.
     */
    private boolean onGrid = true;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // replace rather than add keeps a single bar fragment in lAudioPlayer. commit runs later,
        // so the bar's views do not exist yet when onCreate continues.
        getSupportFragmentManager().beginTransaction().replace(R.id.lAudioPlayer, new AudioPlayerFragment(), "SIMPLE_AUDIOPLAYER_FRAGMENT").commit();
        presenter = new RadioGroupPresenter(this, null);
        // All three buttons pass only their view id, and the presenter decides which screen it
        // means.
        for (int id : new int[]{R.id.btnGrid, R.id.btnList, R.id.btnOptions}) {
            findViewById(id).setOnClickListener(v -> presenter.handleNavigationButtonClick(v.getId()));
        }
        etSearch = findViewById(R.id.etSearch);
        // The search button only reveals and focuses the field; the filtering happens in the text
        // watcher as the user types.
        findViewById(R.id.btnSearch).setOnClickListener(v -> {
            etSearch.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, sends the whole text to a new
                // SearchHandler. When the current screen is neither grid nor list, null is passed
                // in place of a screen.
                new SearchHandler().onSearchingRadio(s.toString(), currentFragment instanceof RadioGroupFragment ? (RadioGroupFragment) currentFragment : null);
            }
        });
        presenter.initializeAppState(this);
    }

    public RadioGroupPresenter getPresenter() {
        return presenter;
    }

    public PlayerViewModel getPlayerViewModel() {
        // A ViewModelProvider scoped to this activity returns the same PlayerViewModel on every
        // call and across configuration changes.
        return new ViewModelProvider(this).get(PlayerViewModel.class);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called before a screen change: remembers whether the station screen being left is the grid
     * or the list. Leaving another screen keeps the last choice.
     */
    public void setOnGrid() {
        if (currentFragment instanceof RadiosGridFragment) {
            onGrid = true;
        } else if (currentFragment instanceof RadiosListFragment) {
            onGrid = false;
        }
    }

    public boolean isOnGrid() {
        return onGrid;
    }

    public void setCurrentFragment(AppFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public AppFragment getCurrentFragment() {
        return currentFragment;
    }

    public void showFooterBannerPlaceHolder() {
        findViewById(R.id.llAdFooterPlaceholder).setVisibility(View.VISIBLE);
        findViewById(R.id.llAdFooterBanner).setVisibility(View.GONE);
    }

    /**
     * Hides the search field and drops its filter.
     */
    public void hideSearch() {
        etSearch.setVisibility(View.GONE);
        // Only a non-empty field is cleared. Hiding an empty search therefore does not fire the
        // watcher and start another search.
        if (etSearch.length() > 0) etSearch.setText("");
    }

    /**
     * The details screen is told whether the playing station has reported a track.
     */
    public void switchFragment(Fragment fragment, String tag) {
        if (fragment instanceof RadioDetailsFragment) {
            // The track flag is read once, at switch time. For example, a track reported after the
            // switch does not change these arguments.
            fragment.setArguments(new RadioDetailsArgs(getPlayerViewModel().getTrack().getValue() != null).toBundle());
        }
        // replace removes whatever screen was in flFragmentContainer, and no back stack entry is
        // added, so back is left to onBackPressed.
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragmentContainer, fragment, tag).commit();
    }

    /**
     * Back leaves the app from the grid or list, and returns to them from the other screens.
     */
    @Override
    public void onBackPressed() {
        // A null currentFragment is not a RadioGroupFragment, so back then returns to the station
        // screens rather than closing.
        if (currentFragment instanceof RadioGroupFragment) {
            new CloseAppHandler().closeApp(this);
        } else {
            presenter.returnToRadioGroupFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.clearNotifications(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A notification is posted on stop only while AudioPlayer reports playback; onStart clears
        // it on return.
        if (AudioPlayer.getInstance().isPlaying()) {
            presenter.createNotification(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        new MemoryHandler().onTrimMemory(this, level);
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleaned up first, then the shared player is cleaned with this activity
        // and released, and super runs last.
        presenter.cleanUp();
        AudioPlayer.getInstance().cleanUp(this);
        AudioPlayer.getInstance().releaseMusicPlayer();
        super.onDestroy();
    }
}

/*
 * Keeps the bar's text and play state in two fields, and show repaints the bar from them. The two
 * update methods store the new value and then look the bar up through the activity. A fragment
 * lifecycle callback also repaints the bar each time an AudioPlayerFragment's view is created. So
 * a bar built after an update, or built again, still shows the latest state. Both clicks go to the
 * one listener given at construction.
 */
package com.seldefen.mexicoradios.components;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.audioplayer.AudioPlayerFragment;
import com.seldefen.mexicoradios.components.activities.BaseActivity;
import com.seldefen.mexicoradios.entities.RadioStation;

/**
 * Drives the audio bar's views in the activity: the text, the play/pause icon and the clicks.
 * It keeps what it shows, so a new bar fragment shows it too.
 */
public class AudioPlayerBar {
    public interface AudioBarListener {
        void onAudioBarClicked();

        void onPlayPauseClick();
    }

    private final AudioBarListener listener;
    private String text;
    private boolean playing;

    public AudioPlayerBar(BaseActivity activity, AudioBarListener listener) {
        this.listener = listener;
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View view, Bundle savedInstanceState) {
                // Registered with recursive set to false, so only fragments held directly by the
                // activity's manager are seen, not child fragments.
                if (fragment instanceof AudioPlayerFragment) show(view);
            }
        }, false);
    }

    public void updatePlayPauseIcon(Activity activity, boolean playing) {
        this.playing = playing;
        show(activity.findViewById(R.id.llAudioBar));
    }

    public void onRadioStationUpdate(BaseActivity activity, RadioStation radioStation, String text) {
        this.text = text;
        show(activity.findViewById(R.id.llAudioBar));
    }

    private void show(View bar) {
        // Before the bar's view exists the lookup finds nothing, and the state is only stored. The
        // lifecycle callback paints it later.
        if (bar == null) return;
        ((TextView) bar.findViewById(R.id.tvAudioBarText)).setText(text);
        ImageButton playPause = bar.findViewById(R.id.btnPlayPause);
        // The icon follows the stored flag: ic_pause while playing, ic_play otherwise.
        playPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        // setOnClickListener replaces the previous listener, so repainting many times still leaves
        // exactly one handler per view.
        playPause.setOnClickListener(v -> listener.onPlayPauseClick());
        bar.setOnClickListener(v -> listener.onAudioBarClicked());
    }
}

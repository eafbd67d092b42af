/*
 * Single app-wide radio stream player built on ExoPlayer. initializeMusicPlayer must run first: it
 * creates the player and the HTTP data source factory that play uses to build a media source from
 * a station's stream URL. Player state changes, ICY track titles and load errors go to one
 * PlayStateListener, and a load error silences state updates until the next play call. A local
 * broadcast with action "pauseAudio" pauses playback, resets the player bar icon and clears
 * notifications; cleanUp unregisters that receiver.
 */
package com.seldefen.mexicoradios.containers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.components.AudioPlayerBar;
import com.seldefen.mexicoradios.entities.RadioStation;

import java.io.IOException;

public class AudioPlayer implements MediaSourceEventListener {
    public interface PlayStateListener {
        void onMusicPlayerPlayingStateUpdate(boolean playing);

        void onError();

        void onConnectingWithRadioStation(RadioStation station);

        void onTrackChanged(String streamTitle);
    }

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile AudioPlayer ourInstance;
    private SimpleExoPlayer simpleExoPlayer;
    private MediaSource audioSource;
    private DataSource.Factory dataSourceFactory;
    private BroadcastReceiver localBroadCastReceiver;
    private RadioStation currentRadioStation;
    private PlayStateListener playStateListener;
    /**
     * True only while playWhenReady is set and the player reports STATE_READY.
     */
    private boolean playing;
    /**
     * Set by onLoadError and cleared at the start of play; while it is true, state changes are not
     * passed to the listener.
     */
    private boolean hasError;

    public static AudioPlayer getInstance() {
        if (ourInstance == null) {
            synchronized (AudioPlayer.class) {
                if (ourInstance == null) {
                    ourInstance = new AudioPlayer();
                }
            }
        }
        return ourInstance;
    }

    private AudioPlayer() {
        // Once the singleton exists, a second construction, for example through reflection, fails
        // here.
        if (ourInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Relies on initializeMusicPlayer having run, since it uses the player and the data source
     * factory created there. A station without a stream URL is ignored, after the error flag has
     * already been cleared.
     */
    public void play(RadioStation station) {
        hasError = false;
        String streamUrl = station.getStreamUrl();
        if (streamUrl == null) return;

        audioSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        // The Handler is bound to the calling thread's looper, and the events it delivers,
        // including onLoadError, reach this object there.
        audioSource.addEventListener(new Handler(), this);
        // Playback is requested before prepare, so audio starts as soon as the stream is ready;
        // the listener hears of the connection first.
        simpleExoPlayer.setPlayWhenReady(true);
        if (playStateListener != null) playStateListener.onConnectingWithRadioStation(station);
        simpleExoPlayer.prepare(audioSource);
    }

    void pause() {
        // Does nothing before initializeMusicPlayer has created the player.
        if (simpleExoPlayer == null) return;

        simpleExoPlayer.setPlayWhenReady(false);
    }

    public void cleanUp(Activity activity) {
        // Without a registered receiver, for example before setPauseMusicBroadcastReceiver, this
        // does nothing.
        if(localBroadCastReceiver != null) LocalBroadcastManager.getInstance(activity).unregisterReceiver(localBroadCastReceiver);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Detaches this object from the current source and releases the player; playing again needs a
     * new initializeMusicPlayer call.
     */
    public void releaseMusicPlayer() {
        try {
            if (audioSource != null) audioSource.removeEventListener(this);
            if (simpleExoPlayer != null) simpleExoPlayer.release();
        } catch (Exception e) {
            Log.e("Release musicplay fail", e.getMessage());
        }
    }

    void initializeMusicPlayer(Context context) {
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        simpleExoPlayer.setPlayWhenReady(false);
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // For example, playWhenReady true while buffering gives false; only STATE_READY
                // with playWhenReady true gives true.
                playing = playWhenReady && playbackState == Player.STATE_READY;
                if (playStateListener != null && !hasError) {
                    playStateListener.onMusicPlayerPlayingStateUpdate(playing);
                }
            }
        });

        // Each ICY StreamTitle of the stream goes on to the listener.
        simpleExoPlayer.addMetadataOutput(metadata -> {
            for (int i = 0; i < metadata.length(); i++) {
                if (metadata.get(i) instanceof IcyInfo && playStateListener != null) {
                    playStateListener.onTrackChanged(((IcyInfo) metadata.get(i)).title);
                }
            }
        });

        // User agent built from the app name, no transfer listener, 5000 ms connect and read
        // timeouts, and redirects between http and https allowed.
        dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getString(R.string.app_name)), null, 5000,5000, true);
    }

    public RadioStation getCurrentRadioStation() {
        // Never returns null: with no station set, an empty station from the builder is created
        // and kept.
        if (currentRadioStation == null) {
            currentRadioStation = new RadioStation.Builder().build();
        }
        return currentRadioStation;
    }

    public void setCurrentRadioStation(RadioStation currentRadioStation) {
        this.currentRadioStation = currentRadioStation;
    }

    public void addPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    void removePlayStateListener() {
        this.playStateListener = null;
    }

    /**
     * Pauses when playing, otherwise starts the given station. While buffering or after an error,
     * playing is false, so a toggle then calls play again instead of pausing.
     */
    void toggleMusicPlayer(RadioStation station) {
        if (isPlaying()) {
            pause();
        } else {
            play(station);
        }
    }

    void setPauseMusicBroadcastReceiver(final Activity activity, final AudioPlayerBar audioPlayerBar, final NotificationHandler notificationHandler) {
        // The stored receiver is the one cleanUp later unregisters.
        localBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioPlayer.getInstance().pause();
                if (audioPlayerBar != null) audioPlayerBar.updatePlayPauseIcon(activity, false);
                // cancelAll removes every notification the app has posted, not only the player's.
                if (notificationHandler.getNotificationManager(context) != null) {
                    notificationHandler.getNotificationManager(context).cancelAll();
                }
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(localBroadCastReceiver, new IntentFilter("pauseAudio"));
    }

    // region MediaSourceEventListener
    @Override
    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Marks the stream as failed and not playing, then reports the error; later state changes
        // stay silent until play resets hasError.
        hasError = true;
        playing = false;
        if (playStateListener != null) playStateListener.onError();
    }

    @Override
    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }
    //endregion
}

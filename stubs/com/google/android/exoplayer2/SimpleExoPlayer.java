// Stand-in for ExoPlayer 2.10 (not served at that API here): prepare() has the source read the stream
// in the background; the player is READY once bytes arrive, and ICY titles reach the metadata
// outputs. Listeners hear it on the main looper. No audio output: the sound device is not rebuilt.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stream errors and the stream's end never change the state here: it stays BUFFERING or READY and
 * never reaches ENDED, where ExoPlayer would go IDLE and call onPlayerError.
 */
public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MetadataOutput> metadataOutputs = new CopyOnWriteArrayList<>();
    private ExtractorMediaSource source;
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addMetadataOutput(MetadataOutput output) {
        metadataOutputs.add(output);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    /**
     * Only an ExtractorMediaSource works here; any other source fails the cast.
     */
    public void prepare(MediaSource mediaSource) {
        stop();
        source = (ExtractorMediaSource) mediaSource;
        setState(STATE_BUFFERING);
        source.start(this);
    }

    public void release() {
        stop();
        listeners.clear();
        metadataOutputs.clear();
    }

    /**
     * Called by the source's reading thread: a null title when bytes arrived, else an ICY title.
     */
    public void onSourceEvent(ExtractorMediaSource from, String title) {
        mainHandler.post(() -> {
            if (from != source) return;
            if (title == null) {
                setState(STATE_READY);
            } else {
                for (MetadataOutput output : metadataOutputs) output.onMetadata(new Metadata(new IcyInfo(title)));
            }
        });
    }

    private void stop() {
        if (source != null) source.stop();
        source = null;
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }
}

// Stand-in for ExoPlayer 2.10 (not served at that API here): reads the stream through the data
// source on a thread of its own, skips the audio bytes and picks the ICY StreamTitle out of the
// metadata blocks; a failure reaches onLoadError on the listener's handler.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExtractorMediaSource implements MediaSource {
    private final Map<MediaSourceEventListener, Handler> eventListeners = new ConcurrentHashMap<>();
    private final DataSource dataSource;
    private final Uri uri;
    private volatile boolean stopped;

    private ExtractorMediaSource(DataSource dataSource, Uri uri) {
        this.dataSource = dataSource;
        this.uri = uri;
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventListeners.put(eventListener, handler);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    /**
     * Audio bytes are read and dropped, not decoded; no listener hears onLoadStarted or
     * onLoadCompleted.
     */
    public void start(SimpleExoPlayer player) {
        new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(dataSource.open(uri));
                String metaInt = dataSource.getResponseHeader("icy-metaint");
                int interval = metaInt == null ? 0 : Integer.parseInt(metaInt);
                byte[] buffer = new byte[8192];
                int remaining = interval;
                boolean ready = false;
                while (!stopped) {
                    int read = in.read(buffer, 0, interval > 0 ? Math.min(buffer.length, remaining) : buffer.length);
                    // The stream ending counts as a load error here, where ExoPlayer would play it
                    // out and go ENDED.
                    if (read < 0) throw new EOFException("The stream ended");
                    if (!ready) player.onSourceEvent(this, null);
                    ready = true;
                    if (interval > 0 && (remaining -= read) == 0) {
                        remaining = interval;
                        byte[] metadata = new byte[in.read() * 16];
                        in.readFully(metadata);
                        String text = new String(metadata, StandardCharsets.UTF_8);
                        int start = text.indexOf("StreamTitle='");
                        int end = text.indexOf("';", start);
                        if (start >= 0 && end > start) player.onSourceEvent(this, text.substring(start + 13, end));
                    }
                }
            } catch (IOException | RuntimeException e) {
                IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                // The first failure is reported at once, with an empty period and info, where
                // ExoPlayer's loader would retry first.
                if (!stopped) eventListeners.forEach((listener, handler) -> handler.post(() -> listener.onLoadError(0, null, new MediaSourceEventListener.LoadEventInfo(), new MediaSourceEventListener.MediaLoadData(), error, false)));
            } finally {
                dataSource.close();
            }
        }, "Stand-in stream reader").start();
    }

    public void stop() {
        stopped = true;
        dataSource.close();
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory.createDataSource(), uri);
        }
    }
}

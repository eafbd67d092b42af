// Stand-in for ExoPlayer 2.10 (not served at that API here): builds the player.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        // The context is ignored here; ExoPlayer uses it to build renderers.
        return new SimpleExoPlayer();
    }
}

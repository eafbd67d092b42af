// Stand-in for ExoPlayer 2.10 (not served at that API here): an ICY StreamTitle.
package com.google.android.exoplayer2.metadata.icy;

import com.google.android.exoplayer2.metadata.Metadata;

public final class IcyInfo implements Metadata.Entry {
    /**
     * Holds no url, unlike ExoPlayer's.
     */
    public final String title;

    public IcyInfo(String title) {
        this.title = title;
    }
}

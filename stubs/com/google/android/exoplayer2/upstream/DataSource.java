// Stand-in for ExoPlayer 2.10 (not served at that API here): a source of bytes and its factory.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    /**
     * ExoPlayer's open takes a DataSpec and returns a length.
     */
    InputStream open(Uri uri) throws IOException;

    /**
     * The value of a response header, its name in any case, or null.
     */
    String getResponseHeader(String name);

    void close();

    interface Factory {
        DataSource createDataSource();
    }
}

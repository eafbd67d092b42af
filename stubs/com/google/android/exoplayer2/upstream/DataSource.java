// Stand-in for ExoPlayer 2.10 (not served at that API here): a source of bytes and its factory.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface DataSource {
    InputStream open(Uri uri) throws IOException;

    Map<String, List<String>> getResponseHeaders();

    void close();

    interface Factory {
        DataSource createDataSource();
    }
}

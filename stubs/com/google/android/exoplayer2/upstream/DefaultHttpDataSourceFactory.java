// Stand-in for ExoPlayer 2.10 (not served at that API here): HTTP data sources with the given user
// agent and timeouts that ask for ICY metadata; redirects between http and https are followed when
// allowed.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    /**
     * The listener is ignored; ExoPlayer passes it to each source to hear of transfers.
     */
    public DefaultHttpDataSourceFactory(String userAgent, Object listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private volatile HttpURLConnection connection;

            @Override
            public InputStream open(Uri uri) throws IOException {
                URL url = new URL(uri.toString());
                for (int redirects = 0; ; redirects++) {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("User-Agent", userAgent);
                    connection.setRequestProperty("Icy-MetaData", "1");
                    connection.setConnectTimeout(connectTimeoutMillis);
                    connection.setReadTimeout(readTimeoutMillis);
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    // Redirects stop after five here, where ExoPlayer allows up to twenty; a
                    // non-2xx answer gives a plain IOException rather than
                    // InvalidResponseCodeException.
                    if (code / 100 == 3 && location != null && allowCrossProtocolRedirects && redirects < 5) {
                        url = new URL(url, location);
                    } else if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " from " + url);
                    } else {
                        return connection.getInputStream();
                    }
                }
            }

            @Override
            public String getResponseHeader(String name) {
                return connection.getHeaderField(name);
            }

            @Override
            public void close() {
                if (connection != null) connection.disconnect();
            }
        };
    }
}

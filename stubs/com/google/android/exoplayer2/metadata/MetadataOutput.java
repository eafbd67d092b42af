// Stand-in for ExoPlayer 2.10 (not served at that API here): receives a stream's metadata.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}

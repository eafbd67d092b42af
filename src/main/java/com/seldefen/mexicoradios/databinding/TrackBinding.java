/*
 * Adds the track pane's views to the station pane's, found the same way by id under the same root.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seldefen.mexicoradios.R;

/**
 * The views of the details screen with a track: the station pane and the track pane.
 */
public abstract class TrackBinding extends NoTrackBinding {
    public final ImageView ivTrackArtwork;
    public final TextView tvTrackTitle;
    public final TextView tvTrackArtist;
    public final TextView tvTrackAlbum;
    public final TextView tvTrackYear;
    public final Button btnTrackInfo;

    protected TrackBinding(DataBindingComponent component, View root) {
        // The station views are looked up first, by NoTrackBinding, before the track views below.
        super(component, root);
        ivTrackArtwork = root.findViewById(R.id.ivTrackArtwork);
        tvTrackTitle = root.findViewById(R.id.tvTrackTitle);
        tvTrackArtist = root.findViewById(R.id.tvTrackArtist);
        tvTrackAlbum = root.findViewById(R.id.tvTrackAlbum);
        tvTrackYear = root.findViewById(R.id.tvTrackYear);
        btnTrackInfo = root.findViewById(R.id.btnTrackInfo);
    }
}

/*
 * Looks up the station pane's views by id once, in the constructor, and keeps them as final fields
 * for the details screen to fill. It also carries the RadioDetailsViewModel handed to it.
 * Subclasses pass their own root view, and the same ids are searched under it.
 */
package com.seldefen.mexicoradios.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.radios.RadioDetailsViewModel;

/**
 * The views of the details screen's station pane.
 */
public abstract class NoTrackBinding extends ViewDataBinding {
    public final ImageView ivRadioImage;
    public final TextView tvRadioName;
    public final TextView tvRadioSlogan;
    public final TextView tvRadioTags;
    public final TextView tvRadioExtraInfo;
    public final Button btnPlay;
    public final Button btnShare;
    public final ImageButton btnFavorite;
    /**
     * A plain field: setting it refreshes no view, so the screen must fill the views itself.
     */
    private RadioDetailsViewModel viewModel;

    protected NoTrackBinding(DataBindingComponent component, View root) {
        // Zero observed local fields, so no view is updated automatically.
        super(component, root, 0);
        // findViewById returns null when the root holds no view with that id, so a field may be
        // null for a layout without it.
        ivRadioImage = root.findViewById(R.id.ivRadioImage);
        tvRadioName = root.findViewById(R.id.tvRadioName);
        tvRadioSlogan = root.findViewById(R.id.tvRadioSlogan);
        tvRadioTags = root.findViewById(R.id.tvRadioTags);
        tvRadioExtraInfo = root.findViewById(R.id.tvRadioExtraInfo);
        btnPlay = root.findViewById(R.id.btnPlay);
        btnShare = root.findViewById(R.id.btnShare);
        btnFavorite = root.findViewById(R.id.btnFavorite);
    }

    public RadioDetailsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(RadioDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}

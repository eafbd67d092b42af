/*
 * Builds a GridView from fragment_radios_base, with the column count each subclass gives, backed
 * by an ArrayAdapter over a copy of the visible stations. A click or long click passes only the
 * row position to the activity's presenter. A new visible list from the presenter is swapped into
 * the same adapter.
 */
package com.seldefen.mexicoradios.components.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.containers.RadioGroupPresenter;
import com.seldefen.mexicoradios.entities.RadioStation;
import com.seldefen.mexicoradios.state.ApplicationState;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid and list screens: the visible stations; a click plays one, a long click makes it a
 * favorite.
 */
public abstract class RadioGroupFragment extends Fragment implements AppFragment, RadioGroupPresenter.SearchRadioStationListener {
    private ArrayAdapter<RadioStation> adapter;

    protected abstract int getNumColumns();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) requireActivity();
        GridView stations = (GridView) inflater.inflate(R.layout.fragment_radios_base, container, false);
        // Copying into a new ArrayList matters because ArrayAdapter edits the list it is given.
        // Without the copy, clear and addAll would rewrite ApplicationState's list. Rows show each
        // station's toString, which is its name.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(ApplicationState.getInstance().getVisibleRadioStations()));
        stations.setNumColumns(getNumColumns());
        stations.setAdapter(adapter);
        stations.setOnItemClickListener((parent, view, position, id) -> activity.getPresenter().onRadioStationClicked(activity, position));
        stations.setOnItemLongClickListener((parent, view, position, id) -> {
            activity.getPresenter().onRadioStationFavorited(position, activity);
            // Returning true consumes the long click, so it is not also handled as a normal click.
            return true;
        });
        // The footer ad is requested every time a station screen builds its view.
        activity.getPresenter().loadFooterAd(activity);
        return stations;
    }

    @Override
    public void onVisibleRadioStationsUpdated(List<RadioStation> visibleRadioStations) {
        // Before the first onCreateView there is no adapter and the update is dropped. A later
        // view reads the current list when it is built.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(visibleRadioStations);
        }
    }
}

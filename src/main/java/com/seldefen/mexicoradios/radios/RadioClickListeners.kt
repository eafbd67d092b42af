/*
 * View click handlers for one station. The play and favorite handlers work through the singletons
 * AudioPlayer and ApplicationState, so they change the program-wide player and station list, not
 * state held by a screen. The share handler needs only the fragment, to start the chooser. The
 * typealiases at the end give the same classes a second set of names.
 */
package com.seldefen.mexicoradios.radios

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.seldefen.mexicoradios.R
import com.seldefen.mexicoradios.containers.AudioPlayer
import com.seldefen.mexicoradios.database.DatabaseProvider
import com.seldefen.mexicoradios.entities.RadioStation
import com.seldefen.mexicoradios.services.filestorage.RadioStationFileStorage
import com.seldefen.mexicoradios.state.ApplicationState
import com.seldefen.mexicoradios.util.RadioStation_Utilities

/**
 * Plays the shown station.
 */
class PlayRadioClickListener(fragment: Fragment, private val radio: RadioStation) : View.OnClickListener {
    override fun onClick(view: View) {
        // Sets the current station first and then starts it. The tests use these same two calls to
        // play a station.
        AudioPlayer.getInstance().setCurrentRadioStation(radio)
        AudioPlayer.getInstance().play(radio)
    }
}

/**
 * Offers the station's name and stream to other apps.
 */
class ShareRadioClickListener(private val fragment: Fragment, private val radio: RadioStation) : View.OnClickListener {
    override fun onClick(view: View) {
        // The text is the name and the stream URL joined by one space, for example "Beat 100.9
        // <stream url>". The station name is also the chooser's title.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${radio.name} ${radio.streamUrl}")
        fragment.startActivity(Intent.createChooser(send, radio.name))
    }
}

/**
 * Toggles the station's favorite flag in the program's list (a new favorite goes on top), then
 * saves the list and the table; the table's change redraws the star.
 */
class FavoriteClickListener(private val fragment: Fragment, private val radio: RadioStation) : View.OnClickListener {
    override fun onClick(view: View) {
        val stations = ApplicationState.getInstance().allRadioStations
        // Matches by id because the list may hold a different object than the one this listener
        // was given. If no station matches, the click does nothing and nothing is saved.
        val station = stations.firstOrNull { it.id == radio.id } ?: return
        // Unfavoriting only clears the flag and leaves the station where it is. Favoriting also
        // moves it to the top of both the all and the visible list.
        if (station.favorized) station.favorized = false else RadioStation_Utilities.favoriteARadioStation(station)
        val context = fragment.requireContext()
        // Both the file and the database get the whole list, so its new order is kept as well as
        // the flag.
        RadioStationFileStorage().saveRadioStationsToStorage(context.filesDir, stations)
        DatabaseProvider.saveRadios(context, stations)
    }
}

/**
 * Shows or hides the track's details.
 */
object TrackInfoClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // Searches from the root view, so the panel can be anywhere in the window. The !! throws
        // if the layout has no llTrackInfo.
        with(view.rootView.findViewById<View>(R.id.llTrackInfo)!!) {
            // GONE rather than INVISIBLE, so the hidden panel gives up its space in the layout.
            visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}

/**
 * These names refer to the same classes, so the two sets of names always behave the same.
 */
typealias PlayRadioNoTrackClickListener = PlayRadioClickListener
typealias ShareRadioNoTrackClickListener = ShareRadioClickListener
typealias FavoriteNoTrackClickListener = FavoriteClickListener

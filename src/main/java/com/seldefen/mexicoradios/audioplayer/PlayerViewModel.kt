/*
 * Holds the station being played and its current track as LiveData, handed out read-only so only
 * the two setters change them. Both start null. setValue delivers to observers at once and must be
 * called on the main thread.
 */
package com.seldefen.mexicoradios.audioplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldefen.mexicoradios.entities.RadioStation
import com.seldefen.mexicoradios.model.TrackInfo

/**
 * The current station and its track, shared by the activity's screens.
 */
class PlayerViewModel : ViewModel() {
    private val radio = MutableLiveData<RadioStation?>()
    private val track = MutableLiveData<TrackInfo?>()

    fun getRadio(): LiveData<RadioStation?> = radio

    fun getTrack(): LiveData<TrackInfo?> = track

    fun setRadio(station: RadioStation?) {
        radio.value = station
    }

    fun setTrack(trackInfo: TrackInfo?) {
        track.value = trackInfo
    }
}

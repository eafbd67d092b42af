/*
 * Stores one flag in a Bundle under the key "hasTrack" and reads it back. A bundle without that
 * key reads back as false, because getBoolean defaults to false.
 */
package com.seldefen.mexicoradios.radios

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The details screen's arguments: whether the playing station has reported a track.
 */
class RadioDetailsArgs(private val hasTrack: Boolean) : NavArgs {
    fun hasTrack() = hasTrack

    fun toBundle() = Bundle().apply { putBoolean("hasTrack", hasTrack) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RadioDetailsArgs(bundle.getBoolean("hasTrack"))
    }
}

/*
 * The callback that TrackLoader calls on its lookup thread with the first match.
 */
package com.seldefen.mexicoradios.network

import com.seldefen.mexicoradios.model.TrackResponse

interface TrackResponseListener {
    fun onTrackLoaded(trackResponse: TrackResponse)
}

/*
 * Builds a search query from a stream's artist and title, fetches the JSON answer and gives the
 * first song in it to a TrackResponseListener. Each load call starts its own thread, so lookups
 * can overlap and their answers can arrive in any order. The listener is always called on that
 * lookup thread, never on the main thread. release is a one-way switch that stops later answers
 * from reaching any listener. The tests point searchUrl at a local server before any load.
 */
package com.seldefen.mexicoradios.network

import com.google.gson.Gson
import com.seldefen.mexicoradios.model.TrackInfo
import com.seldefen.mexicoradios.model.TrackResponse
import timber.log.Timber
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Looks a track up at the lookup service off the main thread and hands the first result on; no
 * track, no result or a failure hands nothing, and neither does a loader that was released.
 */
class TrackLoader {
    /**
     * Volatile because release runs on the caller's thread while the lookup thread reads the flag.
     * Nothing sets it back to false.
     */
    @Volatile
    private var released = false

    fun load(listener: TrackResponseListener, track: TrackInfo?) {
        if (track == null) return
        thread(name = "Track lookup") {
            // Null parts are dropped before the join. For example, artist "Jose Jose" and title
            // "El Triste" become "Jose Jose El Triste", which URLEncoder sends as
            // "Jose+Jose+El+Triste".
            val term = URLEncoder.encode(listOfNotNull(track.artist, track.title).joinToString(" "), "UTF-8")
            val response = try {
                val connection = URL("$searchUrl?media=music&entity=song&term=$term").openConnection()
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                // A null, missing or empty results array gives null. Timeouts, I/O errors and Gson
                // parse errors all reach the catch below.
                connection.getInputStream().reader().use { Gson().fromJson(it, SearchResult::class.java) }?.results?.firstOrNull()
            } catch (e: Exception) {
                Timber.e(e, "Track lookup failed")
                null
            }
            // The flag is read only after the network call, so a release that happens during the
            // lookup still drops the answer.
            if (response != null && !released) listener.onTrackLoaded(response)
        }
    }

    fun release() {
        released = true
    }

    private class SearchResult(val results: List<TrackResponse>?)

    companion object {
        /**
         * The lookup service's address, a setting.
         */
        @JvmStatic
        var searchUrl = "https://itunes.apple.com/search"
    }
}

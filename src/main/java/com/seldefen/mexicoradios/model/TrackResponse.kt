package com.seldefen.mexicoradios.model

/**
 * One track as the lookup service answers it.
 */
data class TrackResponse(
    val artworkUrl100: String?,
    val artistName: String?,
    val trackName: String?,
    val collectionName: String?,
    val releaseDate: String?
)

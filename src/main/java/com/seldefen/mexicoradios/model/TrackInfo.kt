package com.seldefen.mexicoradios.model

/**
 * The track a stream reports as playing.
 */
data class TrackInfo(val artist: String?, val title: String?)

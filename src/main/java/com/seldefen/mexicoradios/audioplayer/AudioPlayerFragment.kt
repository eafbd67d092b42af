package com.seldefen.mexicoradios.audioplayer

import androidx.fragment.app.Fragment
import com.seldefen.mexicoradios.R

/**
 * Holds the audio bar's views; AudioPlayerBar fills them and answers their clicks.
 */
class AudioPlayerFragment : Fragment(R.layout.fragment_audio_player_simple)

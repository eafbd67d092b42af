/*
 * Splits only on single spaces, so a double space keeps an empty word. Only the first character of
 * each word is capitalized, so "EL-TRISTE" becomes "El-triste".
 */
package com.seldefen.mexicoradios.util

/**
 * The display form of an artist or title from a stream's metadata: each word starts with a
 * capital, the rest is lower case ("JOSE JOSE" -> "Jose Jose").
 */
object TextFormatter {
    fun format(text: String) = text.lowercase().split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }
}

/*
 * Names the order of playback; the companion parses it from text.
 */
package com.privomex.eldator.engine.sound

enum class PlaybackMode {
    Sequential,
    Random;

    companion object {
        fun fromString(raw: String?): PlaybackMode {
            // Case-insensitive name match, so "random" gives Random; null or unknown text gives
            // Sequential.
            return values().firstOrNull { it.name.equals(raw, ignoreCase = true) } ?: Sequential
        }
    }
}

/*
 * Names whether a sound is one-shot or continuous; the companion parses it from text.
 */
package com.privomex.eldator.engine.sound

enum class TrackType {
    OneShot,
    Continuous;

    companion object {
        fun fromString(raw: String?): TrackType {
            // Case-insensitive name match, so "continuous" gives Continuous; null or unknown text
            // gives OneShot.
            return values().firstOrNull { it.name.equals(raw, ignoreCase = true) } ?: OneShot
        }
    }
}

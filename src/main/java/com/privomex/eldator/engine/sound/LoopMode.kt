/*
 * Names how a sound repeats; the companion parses it from text.
 */
package com.privomex.eldator.engine.sound

enum class LoopMode {
    None,
    Loop,
    PingPong;

    companion object {
        fun fromString(raw: String?): LoopMode {
            // Case-insensitive name match, so "pingpong" gives PingPong; null or unknown text
            // gives None.
            return values().firstOrNull { it.name.equals(raw, ignoreCase = true) } ?: None
        }
    }
}

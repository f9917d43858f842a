/*
 * Enumerates status tones as plain constants with no attached data.
 */
package com.privomex.pie2.components

/**
 * Status tone.
 */
enum class StatusTone {
    Neutral,
    NeutralAlternative,
    Translucent,
    Info,
    Success,
    Warning,
    Error,
    Positive,
}

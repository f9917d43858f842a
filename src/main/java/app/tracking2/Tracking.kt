/*
 * Holds the current tracking status and the ETA as a UTC string.
 */
package app.tracking2

data class Tracking(
    val status: TrackingStatus,
    val etaUtc: String,
)

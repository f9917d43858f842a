/*
 * Records only whether the courier can be tracked.
 */
package app.tracking2

data class Courier (
    val isTrackable: Boolean
)

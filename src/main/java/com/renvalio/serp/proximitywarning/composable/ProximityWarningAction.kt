/*
 * Lists four proximity-warning action kinds, with NONE meaning no action.
 */
package com.renvalio.serp.proximitywarning.composable

enum class ProximityWarningAction {
    PROXIMITY_WARNING,
    NEARBY_ADDRESS_CANDIDATE,
    AUTO_SWITCH_WITH_UNDO,
    NONE,
}

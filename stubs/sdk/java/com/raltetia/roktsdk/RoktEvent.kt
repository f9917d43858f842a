package com.raltetia.roktsdk

/**
 * Stand-in for the ads SDK's public event type (the tree's internals send these events, but no
 * file declares the class; no registry serves it). Only the events the app's code names: the
 * three that end a placement.
 */
sealed class RoktEvent {

    /** The placement was shown and the customer went through all its offers. */
    data class PlacementCompleted(val id: String) : RoktEvent()

    /** The customer closed the placement. */
    data class PlacementClosed(val id: String) : RoktEvent()

    /** No placement could be shown (the ad server answered none, or an error). */
    data class PlacementFailure(val id: String? = null) : RoktEvent()
}

package com.raltetia.roktsdk

/**
 * Stand-in for the ads SDK's public event type (its internals in src/main/java send these events;
 * no registry serves it). Only the events the app's code names: the three that end a placement, and
 * those its view model sends on the way.
 */
sealed class RoktEvent {

    /** The placement was shown and the customer went through all its offers. */
    data class PlacementCompleted(val id: String) : RoktEvent()

    /** The customer closed the placement. */
    data class PlacementClosed(val id: String) : RoktEvent()

    /** No placement could be shown (the ad server answered none, or an error). */
    data class PlacementFailure(val id: String? = null) : RoktEvent()

    /** The placement is shown and can be used. */
    data class PlacementInteractive(val id: String) : RoktEvent()

    /** The customer took an offer. */
    data class PositiveEngagement(val id: String) : RoktEvent()

    /** The customer's first offer taken: the partner may send its [fulfillmentAttributes]. */
    data class FirstPositiveEngagement(val id: String, val fulfillmentAttributes: FulfillmentAttributes) : RoktEvent()

    /** The customer opened the link [url] of the placement [id]. */
    data class OpenUrl(val id: String, val url: String) : RoktEvent()

    /** The placement is being fetched: a loading indicator may show. */
    data object ShowLoadingIndicator : RoktEvent()

    /** The placement's fetch is over. */
    data object HideLoadingIndicator : RoktEvent()
}

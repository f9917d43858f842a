package app.order.ui

import com.raltetia.roktsdk.RoktEvent

/**
 * Tells whether a [RoktEvent] is non-terminal.
 */
internal object RoktEventFilter {

    /**
     * Returns false for [RoktEvent.PlacementCompleted], [RoktEvent.PlacementClosed]
     * and [RoktEvent.PlacementFailure]; true for any other event.
     */
    fun isNonTerminal(event: RoktEvent): Boolean =
        event !is RoktEvent.PlacementCompleted &&
            event !is RoktEvent.PlacementClosed &&
            event !is RoktEvent.PlacementFailure
}

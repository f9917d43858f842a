package locationevents

/**
 * Where a location event was raised; [eventName] names the event in the location tracker's schemas.
 */
enum class LocationEventSource(val eventName: String) {
    CHECKOUT_PROXIMITY_WARNING("checkoutProximityWarning"),
}

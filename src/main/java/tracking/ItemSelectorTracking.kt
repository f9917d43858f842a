package tracking

import com.renvalio.analytics.events.TrackingEvent

/**
 * the item selector's simple events, in the form of the menu's simple events; the
 * values are the events' own names.
 */
private fun itemSelectorEvent(label: String): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "item_selector")
        .addData("eventLabel", label)
        .build()

fun itemSelectorOpenedEvent(): TrackingEvent = itemSelectorEvent("item_selector_opened")

fun itemSelectorClosedEvent(): TrackingEvent = itemSelectorEvent("item_selector_closed")

fun itemSelectorDismissedEvent(): TrackingEvent = itemSelectorEvent("item_selector_dismissed")

fun itemAddedEvent(): TrackingEvent = itemSelectorEvent("item_added")

fun itemUpdatedEvent(): TrackingEvent = itemSelectorEvent("item_updated")

fun maxQuantityReachedEvent(): TrackingEvent = itemSelectorEvent("max_quantity_reached")

fun missingItemsEvent(): TrackingEvent = itemSelectorEvent("missing_items")

package app.tracking.menu

import com.renvalio.analytics.events.TrackingEvent

/**
 * the item selector's tracking call when it shows an item: the item modal's basket
 * add with no action taken yet ("none"), in the form of the modal's other engagement events.
 */
object MenuTracking {

    fun basketAddEventNone(): TrackingEvent = TrackingEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "basket_add_none")
        .build()
}

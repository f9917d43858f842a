package uievent

import app.basket.events.UiEventMarker

/**
 * A group-order screen's request to update the basket it shows; the participant's order details
 * screen accepts it without a change (it reloads the basket itself).
 */
class UpdateBasket : UiEventMarker

package events

import app.basket.events.UiEventMarker

/**
 * A group-order screen's confirm-order action (a participant confirming their part of the order).
 * The join screen accepts it and does nothing with it.
 */
class ConfirmOrderEvent : UiEventMarker

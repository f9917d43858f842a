package events

import app.basket.events.UiEventMarker

/**
 * A group-order UI event that only informs (a view shown, a sheet settled) and asks the view
 * model for no change.
 */
class PassiveUiEvent : UiEventMarker

package events

import app.basket.events.UiEventMarker

/**
 * The cross-sell sheet was passed, so the group order goes on to its next step.
 */
class CrossSellContinueUiEvent : UiEventMarker

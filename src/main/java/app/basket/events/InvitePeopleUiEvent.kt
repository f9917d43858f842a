package app.basket.events

/**
 * Shares the group order link url.
 */
data class InvitePeopleUiEvent(val url: String) : UiEventMarker

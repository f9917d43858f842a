package groupbasket

import app.basket.events.UiEventMarker

/** Whether the group basket still has a launch action to run when it opens (from its screen's effects). */
sealed interface EntryState {
    data object Initial : EntryState
    data object Handled : EntryState
    data class Pending(val action: UiEventMarker) : EntryState
}

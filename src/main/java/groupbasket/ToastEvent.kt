package groupbasket

import app.linkify.UiText

/** What the group basket's toast reports back: dismissed, or a message / error to show. */
sealed interface ToastEvent {
    data object Dismissed : ToastEvent
    data class Message(val message: UiText) : ToastEvent
    class Error : ToastEvent
}

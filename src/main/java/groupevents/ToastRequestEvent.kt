package groupevents

import app.linkify.UiText

/** A toast the group basket is asked to show (from its screen's effects). */
sealed interface ToastRequestEvent

data class MessageToastEvent(val message: UiText) : ToastRequestEvent

data object ErrorToastEvent : ToastRequestEvent

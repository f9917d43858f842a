/*
 * Snackbar event whose only content is a UiText message; it passes the message up to SnackbarEvent
 * and uses it alone for equality and hashing.
 */
package app.basket.events

import app.linkify.UiText

public class ShowServiceTypeMessageEvent(
    override val message: UiText,
) : SnackbarEvent(
    message = message,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is ShowServiceTypeMessageEvent) return false
        if (message != other.message) return false
        return true
    }
    override fun hashCode(): Int = message.hashCode()
    override fun toString(): String = "ShowServiceTypeMessageEvent(message=$message)"
}

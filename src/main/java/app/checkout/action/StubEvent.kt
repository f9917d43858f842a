package app.checkout.action

import app.linkify.UiText

/**
 * Event whose state is never available; reading it always throws.
 */
sealed class StubEvent protected constructor() : CustomerDetailsUiEvent() {
    /**
     * The getter runs on every read and stores nothing, so each access throws again.
     */
    internal val state: UiText
        get() = throw NullPointerException()
}

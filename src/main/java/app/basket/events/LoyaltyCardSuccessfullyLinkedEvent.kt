package app.basket.events

import app.linkify.UiText

data class LoyaltyCardSuccessfullyLinkedEvent(val brandTitle: String) : SnackbarEvent(
    message = UiText.fromString(brandTitle),
)

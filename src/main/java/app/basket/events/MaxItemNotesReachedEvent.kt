package app.basket.events

import app.linkify.UiText
import app.resources4.StringResources2

data object MaxItemNotesReachedEvent : SnackbarEvent(
    message = UiText.fromResource(StringResources2.menu_basket_item_level_notes_maximum_reached),
)

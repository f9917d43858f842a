package app.basket.events

import app.linkify.UiText
import app.resources4.StringResources2

data object SubstitutionPreferenceUpdatedEvent : SnackbarEvent(
    message = UiText.fromResource(StringResources2.menu_basket_substitution_confirm),
)

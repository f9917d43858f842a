package app.checkout.action

import app.linkify.UiText

internal data class UpdateCustomTipTextCompose(val text: UiText) : CustomerDetailsUiEvent()

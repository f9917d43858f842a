package servicefee

import app.linkify.UiText

/**
 * What the service fee info sheet shows: its header title and the explanation text below it.
 */
data class ServiceFeeUiModel(
    val title: String,
    val text: UiText,
)

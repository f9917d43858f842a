package app.order.model

import app.linkify.UiText

/**
 * @property id The id of the card
 * @property storeName The name of the store
 * @property bannerUri The banner image uri
 * @property hasAdditionalOffer Whether the store has an additional offer
 * @property delay The delay text
 * @property contentDescription Content description for accessibility
 */
data class TopUpPartnerCardUiModel(
    val id: String,
    val storeName: String,
    val bannerUri: String,
    val hasAdditionalOffer: Boolean,
    val delay: UiText,
    val contentDescription: UiText,
)

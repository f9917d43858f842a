/*
 * Carries an offer's text, its content description, and an exclusivity flag.
 */
package model

import app.linkify.UiText

data class OfferRecommendation(
    val offerText: UiText,
    val contentDescription: UiText,
    val isExclusive: Boolean
)

/*
 * Pairs an offer's visible text with its accessibility content description.
 */
package app.crosssell.items

import app.linkify.UiText

internal data class OfferText(
    val offerText: UiText,
    val contentDescription: UiText,
)

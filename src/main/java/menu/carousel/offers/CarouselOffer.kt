/*
 * Holds one carousel offer: nullable id and title, a UiText description, and exclusive and
 * clickable flags.
 */
package menu.carousel.offers

import androidx.compose.runtime.Immutable
import app.linkify.UiText

@Immutable
data class CarouselOffer(
    val offerId: String?,
    val title: String?,
    val description: UiText,
    val isExclusiveOffer: Boolean,
    val isClickable: Boolean
)

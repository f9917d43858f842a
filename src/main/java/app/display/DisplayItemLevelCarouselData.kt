/*
 * Pairs a carousel header with its item list. Several header fields are wrapped in Option2, and
 * the sponsored flag and ids are always present.
 */
package app.display

import androidx.compose.runtime.Stable
import app.linkify.UiText
import app.display2.DisplayRestaurant2
import functional.types.Option2

@Stable
data class DisplayItemLevelCarouselData(
    val header: HeaderData,
    val items: List<DisplayItemLevelCarouselItemDetails>,
) {
    data class HeaderData(
        val partnerId: String,
        val carouselId: String,
        val partnerLogoUrl: Option2<String>,
        val title: Option2<String>,
        val offerText: Option2<UiText>,
        val isSponsored: Boolean,
        val restaurant: Option2<DisplayRestaurant2>,
    )

    /**
     * A set of flags that is not referenced by the outer class's fields. The last three default to
     * false, so callers need to pass only the delivery-toggle and grocery flags.
     */
    data class EtaRangeData(
        val isDeliveryToggleSelected: Boolean,
        val isGrocery: Boolean,
        val isReorder: Boolean = false,
        val shouldHideEtaIcon: Boolean = false,
        val shouldRemovePaddingAroundDot: Boolean = false,
    )
}

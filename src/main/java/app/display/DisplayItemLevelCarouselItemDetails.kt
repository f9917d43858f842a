/*
 * Describes one carousel item: id, name, image, required price details and optional offer details
 * wrapped in Option2.
 */
package app.display

import androidx.compose.runtime.Stable
import functional.types.Option2

@Stable
data class DisplayItemLevelCarouselItemDetails(
    val itemId: String,
    val itemName: String,
    val imageUrl: String,
    val priceDetails: PriceDetails,
    val offerDetails: Option2<OfferDetails>,
) {
    /**
     * The price is a plain Int. The before-discount and saved amounts are wrapped in Option2
     * separately, so each can be absent on its own.
     */
    data class PriceDetails(
        val price: Int,
        val priceBeforeDiscount: Option2<Int>,
        val savedAmount: Option2<Int>,
    )

    data class OfferDetails(
        val id: String,
        val title: Option2<String>,
    )
}

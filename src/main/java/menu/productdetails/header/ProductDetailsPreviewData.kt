package menu.productdetails.header

import app.basket.display.DisplayEnergyLabel
import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader
import app.linkify.UiText.Companion.toUiText

/** Sample product details header data for the header's previews. */
object ProductDetailsPreviewData {

    fun headerItem(energyLabel: DisplayEnergyLabel? = null) = ProductDetailsHeader(
        id = "1",
        name = "Sample product",
        description = "A sample product description.",
        priceData = ProductDetailsHeader.PriceData(
            price = "£15.00".toUiText(),
            priceBeforeDiscount = "£20.00".toUiText(),
            pricesDescription = "£15.00 instead of £20.00".toUiText(),
            lowestPrice = null,
        ),
        initialInfo = listOf("500 ml".toUiText()),
        pricePerUnit = "£3.00 per L".toUiText(),
        isRestrictedItem = false,
        image = ProductDetailsHeader.Image(url = "", is1To1AspectRatio = true),
        quantityRestrictionState = null,
        variations = listOf(ProductDetailsItemFactory.createItem(selected = true, enabled = true)),
        offer = null,
        deposit = "".toUiText(),
        hasLoyaltyPrice = false,
        energyLabel = energyLabel,
        loyaltyUiModel = null,
        stableId = 1L,
    )

    /** A sample offer for the offer previews; with a discount its text names the saving. */
    fun offerItem(hasDiscount: Boolean = false) = ProductDetailsHeader.Offer(
        offerText = (if (hasDiscount) "20% off" else "Sample offer").toUiText(),
        contentDescription = (if (hasDiscount) "20% off" else "Sample offer").toUiText(),
        isExclusive = false,
    )
}

/*
 * Maps an item selector's variations into product-detail rows for the cross-sell list. mapItems
 * walks the variations in order. For each one, resolveVariationPrices supplies the old-price text
 * and the accessible price text, and toPriceText decides whether a visible price is shown at all.
 * The price per unit comes from the item's initial product information, so every row gets the same
 * value.
 */
package app.crosssell.items

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuListItem
import app.basket.display.isFreeItem
import app.linkify.UiText
import app.menu.display2.MenuPricePerUnitMapper
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.header.actions.PriceDiscountFormatter

@StabilityInferred(parameters = 0) class CrossSellItemMapper(
    private val moneyFormatter: CurrencyFormatter,
    private val moneyFormatterForDiscount: DefaultCurrencyFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val pricePerUnitFormatter: MenuPricePerUnitMapper,
) {
    /**
     * Gives null, so no visible price, when the price is exactly 0.0 or the item is free. For
     * example, 2.5 on a non-free item gives its formatted text.
     */
    private fun toPriceText(price: Double, isFreeItem: Boolean) =
        if (price == 0.0 || isFreeItem) null else UiText.fromString(moneyFormatter.format(price))

    // First: price before discount (only when discounted), second: the price to show.
    private fun resolveVariationPrices(
        variation: ItemSelectorVariation,
    ): Pair<UiText?, UiText> {
        val price = moneyFormatter.format(variation.basePrice)
        val formattedPriceBeforeDiscount = variation.priceBeforeDiscount

        // With a price before discount, the old price uses the discount formatter. The accessible
        // text is built from both formatted strings and both raw amounts.
        if (formattedPriceBeforeDiscount != null) {
            val baseFormattedPriceBeforeDiscount =
                moneyFormatterForDiscount.format(formattedPriceBeforeDiscount)
            val priceBeforeDiscount = resolveContentDescriptionForPrices.formatPriceDiscount(
                baseFormattedPriceBeforeDiscount, price, formattedPriceBeforeDiscount, variation.basePrice,
            )
            return Pair(
                UiText.fromString(baseFormattedPriceBeforeDiscount),
                priceBeforeDiscount
            )
        }

        // Without a discount, the accessible text is just the formatted base price.
        return Pair(
            null,
            UiText.fromString(price)
        )
    }

    /**
     * Gives one entry per variation, in the same order. price and pricesContentDescription both come
     * from basePrice, but only price is dropped for zero or free items.
     */
    fun mapItems(item: DisplayItemSelectorItem): List<MenuListItem.ProductDetailsItem.ProductDetailsVariationItem> {
        return item.variations.map {
            val (priceBeforeDiscount, priceText) = resolveVariationPrices(it)
            MenuListItem.ProductDetailsItem.ProductDetailsVariationItem(
                selected = it.isSelected,
                enabled = !it.isOffline,
                id = it.id,
                isDisplayable = it.isDisplayable,
                name = it.name,
                price = toPriceText(it.basePrice, item.itemSelectorCaller.isFreeItem()),
                priceBeforeDiscount = priceBeforeDiscount,
                pricesContentDescription = priceText,
                pricePerUnit = pricePerUnitFormatter.toDisplay(item.initialProductInformation?.pricePerUnit),
                isRestrictedItem = it.minPurchaseAge != null,
                stableId = it.id.hashCode().toLong(),
            )
        }
    }
}

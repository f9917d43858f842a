/*
 * Produces the header price data for an item: the price text, an optional earlier price, a content
 * description and an optional lowest price. mapItemPrice formats the price first and hands that
 * text to formatDiscountedPrice. That method reuses the price text as the description when there
 * is no earlier price.
 */
package app.crosssell.items

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.MenuListItem.ProductDetailsItem.Header.PriceData
import app.linkify.FormatArg.StringArg
import app.linkify.UiText
import app.linkify.UiText.Companion.fromPriceBeforeDiscount
import app.linkify.UiText.Companion.fromResource
import app.linkify.UiText.Companion.fromText
import app.resources4.R
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.header.actions.PriceDiscountFormatter

class ItemPriceMapper(
    private val moneyFormatter: CurrencyFormatter,
    private val moneyFormatterForDiscount: DefaultCurrencyFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter
) {
    /**
     * A null lowest price stays null instead of being formatted.
     */
    private fun formatLowestPrice(lowestPrice: Double?): UiText? {
        return lowestPrice?.let {
            fromText(moneyFormatter.format(it))
        }
    }

    private fun formatPrice(item: DisplayItemSelectorItem): UiText {
        val formattedPrice = moneyFormatter.format(item.price)
        // Variable-priced items wrap the formatted price in the from_value resource. Fixed prices
        // use the formatted text as is.
        return if (item.hasVariablePrice) {
            fromResource(R.string.from_value, StringArg(formattedPrice))
        } else {
            fromText(formattedPrice)
        }
    }

    private fun formatDiscountedPrice(
        item: DisplayItemSelectorItem,
        price: UiText,
    ): Pair<UiText?, UiText> {
        val priceBeforeDiscount = item.priceBeforeDiscount
        // With an earlier price, the pair is (earlier price text, combined description from
        // PriceDiscountFormatter). Without one, the pair is (null, price), so the description
        // falls back to the plain price text.
        return if (priceBeforeDiscount != null) {
            // The earlier price goes through the separate discount formatter, not moneyFormatter,
            // and its raw value is also handed to the description formatter.
            val formattedPriceBeforeDiscount = moneyFormatterForDiscount.format(priceBeforeDiscount)
            Pair(
                fromPriceBeforeDiscount(formattedPriceBeforeDiscount),
                resolveContentDescriptionForPrices.formatPriceDiscountText(
                    priceBeforeDiscountText = formattedPriceBeforeDiscount,
                    priceText = price,
                    priceBeforeDiscount = priceBeforeDiscount,
                    price = item.price
                )
            )
        } else {
            Pair(null, price)
        }
    }

    fun mapItemPrice(item: DisplayItemSelectorItem): PriceData {
        val price = formatPrice(item)
        val prices = formatDiscountedPrice(item, price)
        return PriceData(
            price = price,
            priceBeforeDiscount = prices.first,
            pricesDescription = prices.second,
            lowestPrice = formatLowestPrice(item.lowestPrice),
        )
    }
}

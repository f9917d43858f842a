package app.menu.pricing

import app.basket.display.DisplayInfo
import app.basket.display.OfferTypes
import app.rounding.round

/**
 * An item's or variation's price after a whole-item discount. A value-off discount reports its
 * amount in minor units (displayOrder), a percent-off discount its percentage (badgeCount); the
 * price never goes below zero.
 */
class CalculatePriceForItem {

    fun applyDiscount(discount: OfferTypes.Discount, price: Double): Double =
        applyDisplayInfo(discount, price)

    fun applyDisplayInfo(discount: DisplayInfo, price: Double): Double {
        val percentOff = discount.badgeCount
        val amountOff = discount.displayOrder
        return when {
            percentOff != null -> (price * (100 - percentOff) / 100.0).coerceAtLeast(0.0).round(2)
            amountOff != null -> (price - amountOff / 100.0).coerceAtLeast(0.0).round(2)
            else -> price
        }
    }
}

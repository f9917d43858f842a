package app.menu.pricing

import app.basket.display.BasketOffer
import app.rounding.round

/**
 * A variation's price after an item-level amount offer: percent off, or a value off given in
 * minor units; the price never goes below zero.
 */
class CalculatePriceForVariation {

    fun applyAmountOffer(offer: BasketOffer.AmountOffer, basePrice: Double): Double =
        when (offer) {
            is BasketOffer.AmountOffer.WithPercentOff ->
                (basePrice * (100 - offer.discountPercentage) / 100.0).coerceAtLeast(0.0).round(2)
            is BasketOffer.AmountOffer.WithValueOff ->
                (basePrice - offer.discountAmount / 100.0).coerceAtLeast(0.0).round(2)
        }
}

/*
 * Turns basket offers into carousel offers. Id, title, exclusivity and clickability are copied,
 * and the description is chosen by offer kind. Backend offers keep their own description text.
 * Free-delivery offers get a localized resource message whose argument is the qualifying value,
 * formatted by the injected currency formatter with truncation turned on.
 */
package app.menu.pricing2

import app.basket.display.Offer4
import currency.CurrencyFormatter
import app.linkify.FormatArg
import app.linkify.UiText
import menu.carousel.offers.CarouselOffer
import app.resources4.StringResources2

open class DeliveryOfferMapper(private val moneyFormatter: CurrencyFormatter) {

    private fun freeDeliveryMessage(qualifyingValue: Double): UiText {
        return UiText.resource(
            StringResources2.restaurant_free_delivery_offer,
            FormatArg.StringArg(moneyFormatter.formatWithTruncation(qualifyingValue, true))
        )
    }

    fun mapOffer(offer: Offer4): CarouselOffer {
        val description = when (offer) {
            is Offer4.BuiltOnBackendOffer -> UiText.fromString(offer.description)
            is Offer4.FreeDeliveryOffer -> freeDeliveryMessage(offer.qualifyingValue)
        }
        return CarouselOffer(
            offerId = offer.offerId,
            title = offer.title,
            description = description,
            isExclusiveOffer = offer.isExclusiveOffer,
            isClickable = offer.isClickable,
        )
    }
}

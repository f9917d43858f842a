package menu.header.actions

import app.basket.display.DisplayOffers
import app.menu.pricing2.DeliveryOfferMapper
import menu.carousel.offers.CarouselOffer

/** Shows the menu's offers as the header's offer pills, or hides the row when there are none. */
class OffersBinder(private val offerMapper: DeliveryOfferMapper) {
    fun bind(
        offersValidator: DisplayOffers,
        view: OffersCarouselView,
        listener: (CarouselOffer) -> Unit
    ) {
        val offers = offersValidator.offers.map(offerMapper::mapOffer)
        if (offers.isEmpty()) view.hideOffers() else view.showOffers(offers, listener)
    }
}

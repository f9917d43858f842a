package menu.header.actions

import menu.carousel.offers.CarouselOffer

/** The header's offers row, as OffersBinder draws it. */
interface OffersCarouselView {
    fun showOffers(offers: List<CarouselOffer>, clickListener: (CarouselOffer) -> Unit)
    fun hideOffers()
}

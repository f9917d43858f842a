/*
 * Callable listener that forwards each clicked carousel offer to the fragment's onOfferClicked.
 */
package com.renvalio.menu.ui

import menu.carousel.offers.CarouselOffer

private class OfferPillClickHandler(
    private val fragment: MenuLandingPageFragment,
) : (CarouselOffer) -> Unit {
    override fun invoke(offer: CarouselOffer) {
        fragment.onOfferClicked(offer)
    }
}

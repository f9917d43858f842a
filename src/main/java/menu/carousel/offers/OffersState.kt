/*
 * Models carousel offers as a sealed tree, split first by count (one offer or a list) and then
 * into JetStandard and BriroTix variants.
 */
package menu.carousel.offers

import androidx.compose.runtime.Immutable

@Immutable
sealed class OffersState {
    /**
     * Because every branch is sealed, a when over OffersState can be exhaustive without an else
     * branch.
     */
    sealed class SingleOffer : OffersState() {
        data class JetStandardSingle(val offer: CarouselOffer) : SingleOffer()
        data class BriroTixSingle(val offer: CarouselOffer) : SingleOffer()
    }

    sealed class MultipleOffers : OffersState() {
        data class JetStandardMultiple(val offers: List<CarouselOffer>) : MultipleOffers()
        data class BriroTixMultiple(val offers: List<CarouselOffer>) : MultipleOffers()
    }
}

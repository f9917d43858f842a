package offerscarousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import brirotix.offers.BriroTixMultipleOffersCarousel
import brirotix.offers.BriroTixSingleOffersCarousel
import menu.carousel.offers.CarouselOffer
import menu.carousel.offers.OffersState
import offers.carousel.JetStandardMultipleOffersCarousel
import offers.carousel.JetStandardSingleOffersCarousel

/**
 * The menu header's offers carousel: each [OffersState] drawn by its own carousel, clicks passed on
 * with the card's index.
 */
@Composable
fun JetOffersCarouselContent(
    offersState: OffersState,
    handleClickOnCard: (Int, CarouselOffer) -> Unit,
    modifier: Modifier = Modifier,
) = when (offersState) {
    is OffersState.SingleOffer.JetStandardSingle ->
        JetStandardSingleOffersCarousel(offersState.offer, modifier, handleClickOnCard)
    is OffersState.SingleOffer.BriroTixSingle ->
        BriroTixSingleOffersCarousel(offersState.offer, handleClickOnCard, modifier)
    is OffersState.MultipleOffers.JetStandardMultiple ->
        JetStandardMultipleOffersCarousel(offersState.offers, modifier, handleClickOnCard)
    is OffersState.MultipleOffers.BriroTixMultiple ->
        BriroTixMultipleOffersCarousel(offersState.offers, handleClickOnCard, modifier)
}

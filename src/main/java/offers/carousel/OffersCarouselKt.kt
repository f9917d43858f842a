/*
 * Shows offers either as one card or as a horizontally scrolling row of cards. Each is wrapped in
 * JetBridgeTheme(true) and a light-background column that animates size changes. Both public entry
 * points pass their click callback straight through to OfferCard together with the card's index.
 * The single variant always passes 0, while the multiple variant passes each offer's position in
 * the list. In the row, Carousel spaces cards 8dp apart and carouselItemPadding adds 16dp outer
 * insets at the ends.
 */
package offers.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.DimenIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import menu.carousel.offers.CarouselOffer

@Composable
fun JetStandardSingleOffersCarousel(
    offer: CarouselOffer,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, CarouselOffer) -> Unit
) {
    JetBridgeTheme(true) {
        Column(
            modifier = modifier
                .background(JetThemeValues.colors.bgLight)
                .animateContentSize(),
            horizontalAlignment = Alignment.Start
        ) {
            // The card fills the available width up to the status_and_offers_cards_width
            // dimension, keeping a 16dp inset on both sides.
            OfferCard(
                offer,
                0,
                true,
                Modifier
                    .padding(horizontal = 16.dp)
                    .widthIn(max = dimensionResource(DimenIds.status_and_offers_cards_width))
                    .fillMaxWidth()
                    .testTag("SINGLE_OFFER_TEST_TAG"),
                handleClickOnCard
            )
        }
    }
}

@Composable
fun JetStandardMultipleOffersCarousel(
    offers: List<CarouselOffer>,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, CarouselOffer) -> Unit
) {
    JetBridgeTheme(true) {
        Column(
            modifier = modifier
                .background(JetThemeValues.colors.bgLight)
                .animateContentSize(),
            horizontalAlignment = Alignment.Start
        ) {
            Carousel(offers, onClick = handleClickOnCard)
        }
    }
}

@Composable
private fun Carousel(
    offers: List<CarouselOffer>,
    modifier: Modifier = Modifier,
    onClick: (Int, CarouselOffer) -> Unit
) {
    val scrollState = rememberScrollState()
    // The intrinsic max width lets the row take the combined width of its cards, so
    // horizontalScroll has overflowing content to scroll through.
    val carouselModifier = modifier
        .horizontalScroll(scrollState)
        .width(IntrinsicSize.Max)
        .testTag("OFFERS_CAROUSEL_TEST_TAG")

    // Cards align to the top, so cards of different heights line up along their top edges.
    Row(
        modifier = carouselModifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Every card gets the fixed itemWidthForMultiple width, and only the end items get extra
        // padding from carouselItemPadding.
        offers.forEachIndexed { index, offer ->
            OfferCard(
                offer,
                index,
                false,
                Modifier
                    .carouselItemPadding(index, offers.size)
                    .width(itemWidthForMultiple()),
                onClick
            )
        }
    }
}

/** Adds outer padding before the first item and after the last item of the carousel. */
fun Modifier.carouselItemPadding(index: Int, size: Int): Modifier {
    // Index 0 is checked before the last index, so a list of size 1 gives its only item start
    // padding alone. For size 3, index 0 gets start padding, index 2 gets end padding and index 1
    // gets none.
    if (index == 0) {
        return padding(start = 16.dp)
    }
    if (index == size - 1) {
        return padding(end = 16.dp)
    }
    return Modifier
}

@Preview(
    group = "Offers Carousel, multiple items",
    backgroundColor = 0x0
)
@Composable
private fun OffersCarouselPreview() {
    JetStandardMultipleOffersCarousel(
        offers = listOf(createOffer(), createOffer("Buy 1 get 1 free \nBuy 1 get 1 free"), createOffer()),
        handleClickOnCard = remember { { _, _ -> } }
    )
}

@Preview(
    group = "Offers Carousel, single item",
    backgroundColor = 0x0
)
@Composable
private fun OffersCarouselSingleItemPreview() {
    // Uses a remembered no-op click handler so the preview can render without any click logic.
    JetStandardSingleOffersCarousel(
        offer = createOffer(),
        handleClickOnCard = remember { { _, _ -> } }
    )
}

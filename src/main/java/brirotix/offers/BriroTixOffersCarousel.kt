/*
 * Shows promotional offers as cards, either as a horizontally scrolling row of several cards or as
 * one card on its own, each inside JetBridgeTheme(true) and a column whose size changes animate.
 * In the row, BriroTixCarousel walks the offers in order, builds one sizing modifier per item and
 * picks the exclusive or the normal card from offer.isExclusiveOffer. Both card kinds use the same
 * layout: a leading icon, weighted text and an OfferCardButton shown only for clickable offers.
 * Taps go to handleClickOnCard as (index, offer), and the single variant always reports index 0.
 * The previews at the end render both variants with sample offers.
 */
package brirotix.offers

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources4.DimenIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.linkify.asString
import app.widgets.brirotix.BriroTixIconWithBackGround
import shapes.AppShapes
import menu.carousel.offers.CarouselOffer
import offers.carousel.OfferCardButton
import offers.carousel.createOffer
import offers.carousel.itemWidthForMultiple
import offers.carousel.carouselItemPadding

@Composable
private fun BriroTixCarousel(
    offers: List<CarouselOffer>,
    handleClickOnCard: (Int, CarouselOffer) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the horizontal scroll position survives recomposition while the offers list
    // stays on screen.
    val state = rememberScrollState()
    // height(IntrinsicSize.Max) sizes the row to its tallest card, and each item's fillMaxHeight
    // then stretches to that height, so a one-line card next to a three-line card is drawn at the
    // three-line height.
    Row(
        modifier = modifier
            .horizontalScroll(state)
            .height(IntrinsicSize.Max)
            .testTag("JET_PLUS_OFFERS_CAROUSEL_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // An empty list renders an empty row, and carouselItemPadding is never called with a
        // size of zero.
        offers.forEachIndexed { index, offer ->
            val offerText = offer.description.asString()
            // Read once per item and passed to both the card and clickable, so a non-clickable
            // offer gets neither the button nor tap handling.
            val isClickable = offer.isClickable
            // Padding depends on the item's position out of offers.size and wraps the fixed width
            // from itemWidthForMultiple, so every card has the same width whatever its text
            // length.
            val itemModifier = Modifier
                .carouselItemPadding(
                    index = index,
                    size = offers.size
                )
                .fillMaxHeight()
                .width(itemWidthForMultiple())
            // Captures this iteration's index and offer, so each card reports its own position,
            // for example 2 for the third card.
            val onClick = {
                handleClickOnCard(
                    index, offer
                )
            }
            // Cards are chosen per offer, so exclusive and normal cards can be mixed in one row in
            // list order.
            if (offer.isExclusiveOffer) {
                BriroTixExclusiveOfferCard(
                    offerText = offerText,
                    isClickable = isClickable,
                    modifier = itemModifier
                        .clickable(
                            enabled = isClickable,
                            onClick = onClick
                        )
                        .testTag("JET_PLUS_OFFERS_CAROUSEL_EXCLUSIVE_OFFER_TEST_TAG")
                )
            } else {
                BriroTixNormalOfferCard(
                    offerText = offerText,
                    isClickable = isClickable,
                    modifier = itemModifier
                        .clickable(
                            enabled = isClickable,
                            onClick = onClick
                        )
                        .testTag("JET_PLUS_OFFERS_CAROUSEL_SIMPLE_OFFER_TEST_TAG")
                )
            }
        }
    }
}

@Composable
private fun BriroTixExclusiveOfferCard(
    offerText: String,
    isClickable: Boolean,
    modifier: Modifier = Modifier,
) {

    // Gradient stops run from the left edge to the right edge of the card in list order.
    val lightExclusiveOfferGradientList = listOf(
        Color(0xFFFFF2E5),
        Color(0xFFFDDFC3),
        Color(0xFFFFD3BF)
    )

    val darkExclusiveOfferGradientList = listOf(
        Color(0xFFA04C00),
        Color(0xFF613105),
        Color(0xFF31160D)
    )


    // Clip comes before background, so the gradient is cut to the card shape, and padding comes
    // last, so the spacing sits inside the coloured area. The light or dark stop list is chosen by
    // isSystemInDarkTheme when the card is composed.
    Row(
        modifier = modifier
            .clip(shape = JetThemeValues.shapes.cardShape)
            .background(
                brush = Brush.horizontalGradient(
                    if (isSystemInDarkTheme()) darkExclusiveOfferGradientList else lightExclusiveOfferGradientList
                )
            )
            .padding(JetThemeValues.spacings.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Leading icon, first in the row.
        BriroTixIconWithBackGround(isSmall = true)
        // weight(1f) lets the text take whatever width the icon and the optional button leave. It
        // wraps inside that width instead of pushing the button out.
        Text(
            text = offerText,
            modifier = (if (isClickable) {
                Modifier.padding(horizontal = JetThemeValues.spacings.large)
            } else {
                Modifier.padding(
                    start = JetThemeValues.spacings.large,
                )
            }
                    ).weight(1f),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.body,
        )
        if (isClickable) {
            OfferCardButton()
        }
    }
}

@Composable
fun BriroTixMultipleOffersCarousel(
    offers: List<CarouselOffer>,
    handleClickOnCard: (Int, CarouselOffer) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier given by the caller goes to the column. The carousel inside gets its default
    // modifier.
    JetBridgeTheme(true) {
        Column(
            modifier = modifier
                .background(JetThemeValues.colors.backgroundDefault)
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BriroTixCarousel(
                offers = offers,
                handleClickOnCard = handleClickOnCard
            )
        }
    }
}

@Composable
private fun BriroTixNormalOfferCard(
    offerText: String,
    isClickable: Boolean,
    modifier: Modifier = Modifier,
) {
    // Same clip, background, padding order as the exclusive card, but with the flat cardBackground
    // colour instead of a gradient.
    Row(
        modifier = modifier
            .clip(shape = JetThemeValues.shapes.cardShape)
            .background(JetThemeValues.colors.cardBackground)
            .padding(JetThemeValues.spacings.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription marks the icon as decorative for accessibility. The background
        // is drawn before the small padding, so the glyph sits inside a rounded tinted square.
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(DrawableIds.ic_pie_benefits_offer)),
            contentDescription = null,
            modifier = Modifier
                .background(
                    JetThemeValues.colors.iconBackground,
                    shape = AppShapes.roundedCorners(JetThemeValues.spacings.medium)
                )
                .padding(JetThemeValues.spacings.small)

        )
        // Same text rules as the exclusive card: it fills the remaining width and gets end padding
        // only when a button follows.
        Text(
            text = offerText,
            modifier = (if (isClickable) {
                Modifier.padding(horizontal = JetThemeValues.spacings.large)
            } else {
                Modifier.padding(
                    start = JetThemeValues.spacings.large,
                )
            }
                ).weight(1f),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.body,
        )
        if (isClickable) {
            OfferCardButton()
        }
    }
}

/**
 * The two multiple-item previews differ only in the length of the first offer's text, to compare
 * how row height follows the tallest card.
 */
@Preview(
    backgroundColor = 0L,
    group = "Offers Carousel, multiple items"
)
@Composable
private fun BriroTixOffersCarouselPreview() {
    BriroTixMultipleOffersCarousel(
        offers = listOf(createOffer("Buy one get one free very long here, just it", true), createOffer("Small"), createOffer()),
        handleClickOnCard = { _, _ -> }
    )
}

@Preview(
    backgroundColor = 0L,
    group = "Offers Carousel, multiple items"
)
@Composable
private fun BriroTixOffersCarouselPreviewSmall() {
    BriroTixMultipleOffersCarousel(
        offers = listOf(createOffer("Buy one get one free", true), createOffer("Small"), createOffer()),
        handleClickOnCard = { _, _ -> }
    )
}

@Composable
fun BriroTixSingleOffersCarousel(
    offer: CarouselOffer,
    handleClickOnCard: (Int, CarouselOffer) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same theme and animated column as the multiple-offers variant, but the modifier
    // sizes a single card instead of a scrolling row.
    JetBridgeTheme(true) {
        Column(
            modifier = modifier
                .background(JetThemeValues.colors.backgroundDefault)
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val offerText = offer.description.asString()
            val isClickable = offer.isClickable

            // Always uses the exclusive card, whatever offer.isExclusiveOffer holds.
            BriroTixExclusiveOfferCard(
                offerText = offerText,
                isClickable = isClickable,
                modifier = Modifier
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .widthIn(max = dimensionResource(DimenIds.status_and_offers_cards_width))
                    .fillMaxWidth()
                    .clickable(enabled = isClickable, onClick = {
                        handleClickOnCard(
                            0, offer
                        )
                    })
                    .testTag("SINGLE_JET_PLUS_EXCLUSIVE_OFFER_TEST_TAG")
            )
        }
    }
}

/**
 * Renders the single variant with one sample offer.
 */
@Preview(
    backgroundColor = 0L,
    group = "Offers Carousel, single item"
)
@Composable
private fun OffersCarouselSingleItemPreview() {
    BriroTixSingleOffersCarousel(
        offer = createOffer("Buy one get one free", true),
        handleClickOnCard = { _, _ -> }
    )
}

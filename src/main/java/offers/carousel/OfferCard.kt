/*
 * Renders a carousel offer card: a clipped, surface-coloured box that holds the resolved
 * description and, for clickable offers, a button, with a tinted star painted behind the row by
 * drawOfferStar. The box is clickable only when the offer allows it, and a click reports the
 * card's position with the offer. The previews wrap the card in JetBridgeTheme, using offers from
 * createOffer and a no-op click handler. itemWidthForMultiple adds dimension resources and theme
 * spacings into one item width.
 */
package offers.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.linkify.TextResolver
import app.linkify.UiText
import app.resources.DrawableIds
import app.resources4.DimenIds
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import menu.carousel.offers.CarouselOffer

@Composable
fun OfferCard(
    offer: CarouselOffer,
    position: Int,
    isCompact: Boolean,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, CarouselOffer) -> Unit,
) {
    val image = painterResource(DrawableIds.ic_pie_benefits_offer_star_large)
    // The star tint is the accent colour at 20% alpha. Both the painter and the filter are
    // captured by the drawBehind lambda below.
    val colorFilter = ColorFilter.tint(
        AppTheme.colors.accent.copy(alpha = 0.2f)
    )

    // Only width sets the star's drawn size, as a width-by-width square. Height only adds to its
    // horizontal offset in drawOfferStar.
    val width = 160.dp
    val height = 80.dp

    Box(
        modifier = modifier
            .clip(AppTheme.shapes.medium)
            .background(AppTheme.colors.surface)
            .clickable(enabled = offer.isClickable) {
                handleClickOnCard(position, offer)
            }
            .testTag("OFFER_CARD_TEST_TAG"),
        contentAlignment = Alignment.TopStart
    ) {
        // Compact cards wrap their content, while others fill the width. drawBehind comes after
        // the end padding, so its size excludes that padding.
        Row(
            modifier = (if(isCompact) Modifier else Modifier
                .fillMaxWidth())
                .padding(end = AppTheme.spacings.medium)
                .drawBehind {
                    drawOfferStar(width, height, image, colorFilter, this)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OfferDescription(
                text = TextResolver.asString(offer.description),
                modifier = Modifier.weight(1f),
            )

            // The button appears under the same condition that enables the click.
            if (offer.isClickable) {
                OfferCardButton()
            }
        }
    }
}

@Composable
private fun OfferCardPreview(
    offer: CarouselOffer,
    isDarkMode: Boolean = false,
) {
    JetBridgeTheme(
        systemInDarkTheme = isDarkMode,
    ) {
        OfferCard(
            offer = offer,
            position = 0,
            handleClickOnCard = ::noOpOfferClick,
            isCompact = true
        )
    }
}

@Composable
@Preview(
    group = "Offer Card",
    name = "Offer Card dark mode",
    backgroundColor = 0x000000,
)
private fun OfferCardSingleInDarkModePreview() {
    // isDarkMode true makes JetBridgeTheme render this preview in its dark scheme.
    OfferCardPreview(
        offer = createOffer(),
        isDarkMode = true,
    )
}

@Preview(
    group = "Offer Card",
    name = "Offer Card Single, one line",
    backgroundColor = 0x000000
)

@Composable
private fun OfferCardSingleOneLine() {
    // A single very long line exercises text wrapping inside the weighted description.
    OfferCardPreview(
        offer = createOffer(
            description = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book."
        ),
    )
}

@Preview(
    group = "Offer Card",
    name = "Offer Card Single, two lines",
    backgroundColor = 0x000000
)
@Composable
private fun OfferCardSingleTwoLines() {
    OfferCardPreview(
        offer = createOffer(
            description = "Buy 1 get 1 free \nBuy 1 get 1 free",
        ),
    )
}

@Preview(
    group = "Offer Card",
    name = "Offer Card Single, four lines",
    backgroundColor = 0x000000
)
@Composable
private fun OfferCardSingleFourLines() {
    OfferCardPreview(
        offer = createOffer(
            description = "Buy 1 get 1 free \nBuy 1 get 1 free \nBuy 1 get 1 free \nBuy 1 get 1 free",
        ),
    )
}

@Composable
private fun OfferDescription(text: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(AppTheme.spacings.medium),
        contentAlignment = Alignment.TopStart
    ) {
        // align(CenterStart) overrides the box's TopStart content alignment for this text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart),
            text = text,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
fun itemWidthForMultiple(): Dp {
    val imageWidth = dimensionResource(DimenIds.dish_showcase_image_width)
    val textWidth = dimensionResource(DimenIds.dish_showcase_text_width)
    val leftImageSpacing = AppTheme.spacings.small
    val paddingRight = AppTheme.spacings.small

    // For example, an image width of 100dp, a text width of 150dp and a small spacing of 8dp give
    // 266dp.
    return imageWidth + leftImageSpacing + textWidth + paddingRight
}

// Draws the star image near the trailing edge, vertically centred
private fun drawOfferStar(
    width: Dp,
    height: Dp,
    image: Painter,
    colorFilter: ColorFilter,
    drawScope: DrawScope
) {
    val widthPx = drawScope.run { width.toPx() }
    val heightPx = drawScope.run { height.toPx() }
    // With a 300px draw width, widthPx 160 and heightPx 80, translateX is 80 + 140 = 220. The
    // square then spans 220 to 380, so its trailing 80px falls outside the row and is clipped by
    // the card's outer clip.
    val translateX = heightPx + (drawScope.size.width - widthPx)
    // This centres a widthPx-tall square vertically. With a 100px height, the offset is (100 -
    // 160) / 2 = -30.
    val translateY = (drawScope.size.height - widthPx) / 2

    // The painter draws at the origin, so the canvas is shifted first.
    drawScope.drawContext.transform.translate(translateX, translateY)
    try {
        with(image) {
            drawScope.draw(
                size = Size(widthPx, widthPx),
                colorFilter = colorFilter,
            )
        }
    } finally {
        // The shift is undone in finally, so later drawing in this scope is not offset even if
        // draw throws.
        drawScope.drawContext.transform.translate(-translateX, -translateY)
    }
}

// Helper function for preview
private fun noOpOfferClick(position: Int, offer: CarouselOffer) {
    // Intentionally empty for preview
}

fun createOffer(
    description: String = "Buy one pizza get one free",
    isExclusiveOffer: Boolean = false,
): CarouselOffer {
    // The plain string is wrapped as UiText, so TextResolver.asString can resolve it in OfferCard.
    val getDescription = UiText.fromString(description)
    // The offer gets null as its first argument, a fixed title, and a literal true as its last
    // argument.
    return CarouselOffer(
        null,
        "Here is a title",
        getDescription,
        isExclusiveOffer,
        true,
    )
}

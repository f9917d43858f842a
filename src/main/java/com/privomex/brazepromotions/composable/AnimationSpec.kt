/*
 * Renders promotional cards from four PromoCard subtypes through one shared card layout. Each
 * CardType function copies its subtype's fields into DisplayCard and turns the card's own
 * callbacks into zero-argument lambdas. DisplayCard draws a title column with an optional
 * subtitle, link and button, plus an optional image. The card's BannerColour is passed to three
 * private mappers and to PromotionCardButton, which pick the container colour, the text colour,
 * the link colour and the button style. Card taps, link taps and button taps each have their own
 * handler, and what each one receives differs by card type.
 */
package com.privomex.brazepromotions.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import com.privomex.brazepromotions.BrazePromoResources
import com.privomex.brazepromotions.PromoCard
import com.privomex.brazepromotions.PromoCard.BannerColour
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import app.theme.JetBridgeTheme
import app.theme3.JetTheme
import rewards3.ScreenState

/**
 * Has no link or button, so the only way to interact is a tap on the whole card, which hands the
 * card itself to cardOnClick.
 */
@Composable
fun CardType1(card: PromoCard.BasicCard, cardOnClick: (PromoCard) -> Unit) {
    DisplayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        onClick = {
            cardOnClick(card)
        }
    )
}

/**
 * The link handler gets the card's linkUrl and the card handler gets the card itself. Because the
 * link Text has its own clickable inside the card's clickable, a tap on the link goes to the link
 * handler, not the card handler.
 */
@Composable
fun CardType2(
    card: PromoCard.LinkCard,
    cardOnClick: (PromoCard) -> Unit,
    linkOnClick: (String) -> Unit
) {
    DisplayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        linkText = card.linkText,
        onLinkClick = {
            linkOnClick(card.linkUrl)
        },
        onClick = {
            cardOnClick(card)
        }
    )
}

/**
 * The button handler gets buttonDestination as a string, while a tap anywhere else on the card
 * passes the whole card to cardOnClick.
 */
@Composable
fun CardType3(
    card: PromoCard.ButtonCard,
    cardOnClick: (PromoCard) -> Unit,
    buttonOnClick: (String) -> Unit
) {
    DisplayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        buttonText = card.button,
        onButtonClick = {
            buttonOnClick(card.buttonDestination)
        },
        onClick = {
            cardOnClick(card)
        }
    )
}

/**
 * The button label comes from a string resource rather than the card, and the card's code is never
 * drawn. The button and the card body both call cardOnClick(card), so pressing the button does the
 * same thing as tapping the card.
 */
@Composable
fun CardType4(card: PromoCard.CodeCard, cardOnClick: (PromoCard) -> Unit) {
    DisplayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        buttonText = androidx.compose.ui.res.stringResource(BrazePromoResources.braze_promo_modal_button),
        onButtonClick = {
            cardOnClick(card)
        },
        onClick = {
            cardOnClick(card)
        }
    )
}

/**
 * Shared layout behind every card type: a weighted text column beside a fixed 64dp image. Each
 * optional element appears only when its text or URI is non-null, and background sets every colour
 * choice.
 */
@Composable
fun DisplayCard(
    title: String,
    subtitle: String?,
    imageUri: String?,
    background: BannerColour,
    linkText: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    onLinkClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clickable {
                // When onClick is null, the clickable modifier is still attached, so the card
                // still reacts to a press but the tap does nothing.
                onClick?.invoke()
            }
            .testTag("display_card_test_tag"),
        shape = JetTheme.shapes.card,
        colors = CardDefaults.cardColors().copy(
            contentColor = getContentColor(variant = background),
            containerColor = background.toJetColor()
        )
    ) {
        Row(modifier = Modifier
            .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column the width left after the 16dp padding, the 16dp gap
            // and the image. Without an image, it takes the full inner width.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = JetTheme.typography.title
                )
                // spacedBy places gaps only between children that are actually emitted, so a null
                // subtitle leaves no extra 4dp space.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = JetTheme.typography.body
                    )
                }
                if (linkText != null) {
                    Text(
                        text = AnnotatedString(linkText),
                        style = JetTheme.typography.link.copy(
                            color = getLinkColor(background),
                            textDecoration = TextDecoration.Underline
                        ),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .clickable {
                                onLinkClick?.invoke()
                            }
                    )
                }
                if (buttonText != null) {
                    PromotionCardButton(
                        variant = background,
                        text = buttonText,
                        onClick = onButtonClick ?: {}
                    )
                }
            }
            if (imageUri != null) {
                // contentDescription is null, so accessibility services skip the image. Crop fills
                // the clipped 64x64 square and trims any overflow instead of letterboxing, and a
                // spinner shows until the image loads.
                SubcomposeAsyncImage(
                    model = imageUri,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(shape = JetTheme.shapes.image)
                        .size(width = 64.dp, height = 64.dp),
                    loading = {
                        CircularProgressIndicator()
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Builds one sample card of each kind inside JetBridgeTheme(true), using no-op callbacks, position
 * 0 and a null modal.
 */
@Composable
private fun PromoCard1Preview() {
    JetBridgeTheme(true) {
        CardType1(
            card = PromoCard.BasicCard(
                backgroundColour = BannerColour.Aubergine,
                deeplink = "https://www.promotions.example",
                title = "Sample Promotion 1",
                id = "sample-basic",
                subtitle = "Subtitle for Promotion 1",
                imageUri = "https://images.example/promo.png",
                state = ScreenState.Success,
                position = 0,
                modal = null,
                canvasName = null
            ),
            cardOnClick = {}
        )
    }
}

@Composable
private fun PromoCard2Preview() {
    JetBridgeTheme(true) {
        CardType2(
            card = PromoCard.LinkCard(
                backgroundColour = BannerColour.Berry,
                deeplink = "https://www.promotions.example",
                title = "Sample Promotion 2",
                id = "sample-link",
                subtitle = "Subtitle for Promotion 2",
                imageUri = "https://images.example/promo.png",
                linkUrl = "https://www.promotions.example",
                linkText = "Click Here",
                state = ScreenState.Success,
                position = 0,
                modal = null,
                canvasName = null
            ),
            cardOnClick = {},
            linkOnClick = {}
        )
    }
}

@Composable
private fun PromoCard3Preview() {
    JetBridgeTheme(true) {
        CardType3(
            card = PromoCard.ButtonCard(
                backgroundColour = BannerColour.Charcoal,
                deeplink = "https://www.promotions.example",
                title = "Sample Promotion 3",
                id = "sample-button",
                subtitle = "Subtitle for Promotion 3",
                imageUri = "https://images.example/promo.png",
                button = "Click Me",
                buttonDestination = "https://www.promotions.example",
                state = ScreenState.Success,
                position = 0,
                modal = null,
                canvasName = null
            ),
            cardOnClick = {},
            buttonOnClick = {}
        )
    }
}

@Composable
private fun PromoCard4Preview() {
    JetBridgeTheme(true) {
        CardType4(
            card = PromoCard.CodeCard(
                backgroundColour = BannerColour.BriroTix,
                deeplink = "https://www.promotions.example",
                title = "Sample Promotion 4",
                id = "sample-code",
                subtitle = "Subtitle for Promotion 4",
                imageUri = "https://images.example/promo.png",
                code = "SAVE20",
                state = ScreenState.Success,
                position = 0,
                modal = null,
                canvasName = null
            ),
            cardOnClick = {}
        )
    }
}

/**
 * Picks the button variant from the banner colour. Dark backgrounds get Secondary, the mid-tone
 * group gets Primary inside its own theme wrapper, and White and BriroTix get Primary from the
 * enclosing theme. Every size is ExtraSmall.
 */
@Composable
private fun PromotionCardButton(
    variant: BannerColour,
    text: String,
    onClick: () -> Unit
) {
    when (variant) {
        BannerColour.Aubergine,
        BannerColour.Charcoal,
        BannerColour.Prime -> {
            // The button gets its own JetBridgeTheme wrapper, so its colours come from that theme
            // rather than the one around the card. White and BriroTix skip the wrapper and take the
            // enclosing theme.
            JetBridgeTheme(true, false) {
                PieButton(
                    label = text,
                    onClick = onClick,
                    variant = ButtonVariant.Secondary,
                    size = ComponentSize2.ExtraSmall
                )
            }
        }

        BannerColour.Berry,
        BannerColour.Cupcake,
        BannerColour.Mozzarella,
        BannerColour.Turmeric,
        BannerColour.Latte -> {
            JetBridgeTheme(true, false) {
                PieButton(
                    label = text,
                    onClick = onClick,
                    variant = ButtonVariant.Primary,
                    size = ComponentSize2.ExtraSmall
                )
            }

        }

        BannerColour.White,
        BannerColour.BriroTix -> {
            PieButton(
                label = text,
                onClick = onClick,
                variant = ButtonVariant.Primary,
                size = ComponentSize2.ExtraSmall
            )
        }
    }
}

/**
 * Chooses the card's text colour so it reads against the background that toJetColor returns.
 * Because the when is a returned expression covering every BannerColour, adding an enum constant
 * stops compilation until it is mapped here.
 */
@Composable
private fun getContentColor(variant: BannerColour): Color {
    return when (variant) {
        BannerColour.Aubergine,
        BannerColour.Charcoal,
        BannerColour.Prime -> JetTheme.colors.contentOnDark

        BannerColour.Berry,
        BannerColour.Cupcake,
        BannerColour.Mozzarella,
        BannerColour.Turmeric,
        BannerColour.Latte -> JetTheme.colors.contentOnLight

        // White follows the device setting from isSystemInDarkTheme rather than the theme flag.
        // For example, on a dark system it uses contentDefault, and on a light system it uses
        // contentOnLight.
        BannerColour.White -> if (isSystemInDarkTheme()) JetTheme.colors.contentDefault else JetTheme.colors.contentOnLight
        // BriroTix always uses contentDefault, which is what separates it from White, since both
        // use the same background.
        BannerColour.BriroTix -> JetTheme.colors.contentDefault
    }
}

/**
 * The link colour follows the same three background groups as the content colour, but the
 * dark-mode switch applies to a different group.
 */
@Composable
private fun getLinkColor(variant: BannerColour): Color {
    return when (variant) {
        BannerColour.Aubergine,
        BannerColour.Charcoal,
        BannerColour.Prime -> JetTheme.colors.linkOnDark

        // For the mid-tone backgrounds the link switches to linkInverse when the system is in dark
        // mode and uses linkDefault otherwise.
        BannerColour.Berry,
        BannerColour.Cupcake,
        BannerColour.Mozzarella,
        BannerColour.Turmeric,
        BannerColour.Latte -> if (isSystemInDarkTheme()) JetTheme.colors.linkInverse else JetTheme.colors.linkDefault

        BannerColour.White -> JetTheme.colors.linkDefault
        BannerColour.BriroTix -> JetTheme.colors.linkDefault
    }
}

/**
 * Maps each banner colour to a container colour. Most come from JetTheme tokens and change with
 * the theme.
 */
@Composable
private fun BannerColour.toJetColor(): Color {
    return when (this) {
        BannerColour.Aubergine -> JetTheme.colors.backgroundAubergine
        BannerColour.Charcoal -> JetTheme.colors.backgroundCharcoal
        // Prime, Mozzarella and Latte use fixed ARGB literals, so their backgrounds stay the same
        // whichever JetTheme is active, while their text colours still come from theme tokens.
        BannerColour.Prime -> Color(0xFF1A98FF)
        BannerColour.Berry -> JetTheme.colors.backgroundBerry
        BannerColour.Cupcake -> JetTheme.colors.backgroundCupcake
        BannerColour.Mozzarella -> Color(0xFFEFEDEA)
        BannerColour.Turmeric -> JetTheme.colors.backgroundTurmeric
        BannerColour.Latte -> Color(0xFFE7CDA2)
        // White and BriroTix share backgroundDefault. They differ only in their content colour and
        // in whether the button is wrapped in its own theme.
        BannerColour.White -> JetTheme.colors.backgroundDefault
        BannerColour.BriroTix -> JetTheme.colors.backgroundDefault
    }
}

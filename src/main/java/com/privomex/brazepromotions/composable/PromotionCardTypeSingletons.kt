/*
 * Holds ready-made composable lambdas that draw each promotion card type from fixed sample data,
 * plus a placeholder for images that are still loading. Each card lambda wraps its card in a
 * Material3 Surface and builds one PromoCard variant in ScreenState.Success with every click
 * handler left empty, so nothing is dispatched when it is tapped. Only the fourth card carries a
 * PromoModal; the other three pass null for modal and canvasName. Because these are vals on an
 * object, each lambda is created once and the same instance is returned on every access.
 */
package com.privomex.brazepromotions.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.privomex.brazepromotions.PromoCard
import rewards3.ScreenState

/**
 * Nothing here is read from state; all text, colours, ids and links are hard-coded literals.
 */
internal object PromotionCardTypeSingletons {

    /**
     * Has the receiver and argument shape of a loading slot for Coil's subcomposed async image; it
     * ignores the loading state and paints a light gray box over all available space.
     */
    val loadingImageContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(Color.LightGray))
    }


    /**
     * Basic card: title, subtitle, image and a Turmeric background, with no extra action beyond
     * the whole-card click.
     */
    val cardType1Surface: @Composable () -> Unit = {
        Surface {
            // Position is 1 for every sample card.
            CardType1(
                card = PromoCard.BasicCard(
                    id = "122132",
                    state = ScreenState.Success,
                    title = "New deals for Hayu!",
                    subtitle = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                    imageUri = "https://images.example/uk/images/restaurants/86786.gif",
                    backgroundColour = PromoCard.BannerColour.Turmeric,
                    deeplink = "http://foodorder.example",
                    position = 1,
                    modal = null,
                    canvasName = null,
                ),
                cardOnClick = {}
            )
        }
    }

    /**
     * Link card sample; it adds a link label and link target on a Mozzarella background.
     */
    val cardType2Surface: @Composable () -> Unit = {
        Surface {
            // CardType2 takes a second handler for the link, separate from the card click; both
            // are no-ops here.
            CardType2(
                card =
                    PromoCard.LinkCard(
                        id = "122131",
                        state = ScreenState.Success,
                        title = "New deals for Hayu!",
                        subtitle = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                        imageUri = "https://images.example/uk/images/restaurants/86786.gif",
                        backgroundColour = PromoCard.BannerColour.Mozzarella,
                        deeplink = "http://foodorder.example",
                        position = 1,
                        modal = null,
                        canvasName = null,
                        linkText = "Opt-in now",
                        linkUrl = "http://foodorder.example",
                    ),
                cardOnClick = {},
                linkOnClick ={}
            )
        }
    }


    /**
     * Button card sample on a Cupcake background, with button text and a button destination.
     */
    val cardType3Surface: @Composable () -> Unit = {
        Surface {
            // CardType3 takes a separate button handler besides the card click, and both are
            // empty.
            CardType3(
                card = PromoCard.ButtonCard(
                    id = "122133",
                    state = ScreenState.Success,
                    title = "New deals for Hayu!",
                    subtitle = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                    imageUri = "https://images.example/uk/images/restaurants/86786.gif",
                    backgroundColour = PromoCard.BannerColour.Cupcake,
                    position = 1,
                    deeplink = "http://foodorder.example",
                    modal = null,
                    canvasName = null,
                    button = "See T&C details",
                    buttonDestination = "http://foodorder.example",
                ),
                cardOnClick = {},
                buttonOnClick = {}
            )
        }
    }

    /**
     * Code card sample on a Charcoal background; the only sample that attaches a modal.
     */
    val cardType4Surface: @Composable () -> Unit = {
        Surface {
            // Both secondary CTA fields are null, so the modal carries a single call to action
            // plus a promo code.
            val modal = PromoCard.PromoModal(
                cardId = "1",
                title = "title Modal content",
                message = "modal subtitle",
                imageUri = "https://www.example.com/promotion1.png",
                primaryCtaText = "Show menu",
                promoCode = "CODE23",
                primaryCtaLink = "https://www.foodorder.example/restaurants-sample/menu",
                secondaryCtaLink = null,
                secondaryCtaText = null,
            )
            // CardType4 takes only a card click handler; the code and modal travel inside the card
            // itself.
            CardType4(
                card =
                    PromoCard.CodeCard(
                        id = "122135",
                        state = ScreenState.Success,
                        title = "New deals for Hayu!",
                        subtitle = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                        imageUri = "https://images.example/uk/images/restaurants/86786.gif",
                        backgroundColour = PromoCard.BannerColour.Charcoal,
                        deeplink = "http://foodorder.example",
                        position = 1,
                        code = "COde1234",
                        modal = modal,
                        canvasName = null,
                    ),
                cardOnClick = {},
            )
        }
    }

}

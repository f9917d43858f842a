package com.privomex.brazepromotions.composable

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import coil3.ColorImage
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.privomex.brazepromotions.PromoCard
import rewards3.ScreenState

/**
 * Each composable lambda is held as a property of one object, so it is created once and the same
 * instance is reused.
 */
internal object PromotionCardTypeSingletons {

    val loadingImageContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        // The created image is not used, so nothing is drawn while loading.
        ColorImage(Color.LightGray.toArgb())
    }


    /**
     * These are sample cards with fixed data. Their callbacks are empty, so tapping them does
     * nothing.
     */
    val cardType1Surface: @Composable () -> Unit = {
        Surface {
            // CardType1 takes a BasicCard, which has neither button labels nor a code.
            CardType1(
                card = PromoCard.BasicCard(
                    id = "122132",
                    state = ScreenState.Success,
                    title = "New deals for Hayu!",
                    summary = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                    imageUrl = "https://images.example/uk/images/restaurants/86786.gif",
                    colour = PromoCard.BannerColour.Turmeric,
                    linkUrl = "http://foodorder.example",
                    priority = 1,
                    impressionHorizontalPadding = null,
                    impressionVerticalPadding = null,
                ),
                openPromotionDetails = {}
            )
        }
    }

    val cardType2Surface: @Composable () -> Unit = {
        Surface {
            // CardType2 takes a LinkCard and also needs an openLinkUrl callback for its primary
            // label.
            CardType2(
                card =
                    PromoCard.LinkCard(
                        id = "122131",
                        state = ScreenState.Success,
                        title = "New deals for Hayu!",
                        summary = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                        imageUrl = "https://images.example/uk/images/restaurants/86786.gif",
                        colour = PromoCard.BannerColour.Mozzarella,
                        linkUrl = "http://foodorder.example",
                        priority = 1,
                        primaryLabel = "Opt-in now",
                        secondaryLabel = "",
                        impressionVerticalPadding = null,
                        impressionHorizontalPadding = null,
                    ),
                openPromotionDetails = {},
                openLinkUrl ={}
            )
        }
    }


    val cardType3Surface: @Composable () -> Unit = {
        Surface {
            // CardType3 takes a ButtonCard, which has a single buttonLabel and a secondaryLabel.
            CardType3(
                card = PromoCard.ButtonCard(
                    id = "122133",
                    state = ScreenState.Success,
                    title = "New deals for Hayu!",
                    summary = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                    imageUrl = "https://images.example/uk/images/restaurants/86786.gif",
                    colour = PromoCard.BannerColour.Cupcake,
                    priority = 1,
                    buttonLabel = "See T&C details",
                    secondaryLabel = "",
                    linkUrl = "http://foodorder.example",
                    impressionHorizontalPadding = null,
                    impressionVerticalPadding = null,
                ),
                openPromotionDetails = {},
                openLinkUrl = {}
            )
        }
    }

    val cardType4Surface: @Composable () -> Unit = {
        Surface {
            // The modal has its own promotionCode and modalLink, set apart from the card's
            // promoCode and linkUrl.
            val modal = PromoCard.PromoModal(
                id = "1",
                title = "title Modal content",
                subtitle = "modal subtitle",
                linkUrl = "https://www.example.com/promotion1.png",
                buttonLabel = "Show menu",
                badgeTitle = null,
                badgeSubtitle = null,
                promotionCode = "CODE23",
                modalLink = "https://www.foodorder.example/restaurants-sample/menu",
            )
            // Only this sample nests a modal, and it passes no vertical impression padding.
            CardType4(
                card =
                    PromoCard.CodeCard(
                        id = "122135",
                        state = ScreenState.Success,
                        title = "New deals for Hayu!",
                        summary = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
                        imageUrl = "https://images.example/uk/images/restaurants/86786.gif",
                        colour = PromoCard.BannerColour.Charcoal,
                        linkUrl = "http://foodorder.example",
                        priority = 1,
                        promoCode = "COde1234",
                        impressionHorizontalPadding = null,
                        modal = modal,
                    ),
                openPromotionDetails = {},
            )
        }
    }

}

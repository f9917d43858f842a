/*
 * Holds fixed composable lambdas that show the promotion bottom sheet with hard-coded modal data
 * inside a Material 3 Surface. Both callbacks are no-ops, so link and copy actions have no effect.
 */
package com.privomex.brazepromotions.composable

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.privomex.brazepromotions.PromoCard.PromoModal

object PromotionModalSingletons {
    /**
     * This lambda is private, so it is reached only through surfaceContent.
     */
    private val promotionModalContent: @Composable () -> Unit = @Composable {
        PromotionBottomSheetContent(
            data = PromoModal(cardId = "1", title = "New deals for Streamly!", message = "We launch new deals based on tasty occasions with Streamly! \nKeep your eye on us.", imageUri = "https://www.example.com/promotion1.png", promoCode = "CODE23", primaryCtaLink = "https://www.shop.example/restaurants-sample-diner/menu", primaryCtaText = "Show menu", secondaryCtaLink = null, secondaryCtaText = "Secondary button text"),
            openLink = { _, _, _ -> },
            onCodeCopied = { _, _ -> }
        )
    }

    /**
     * Surface gives the sheet content its background and content colour from the theme.
     */
    val surfaceContent: @Composable () -> Unit = @Composable {
        Surface(
            content = promotionModalContent
        )
    }
}

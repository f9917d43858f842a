/*
 * Preview content showing the loyalty menu banner with a sample price.
 */
package menu.loyalty

import androidx.compose.runtime.Composable

internal object MenuBannerPreviewLambda {
    val lambda = @Composable {
        LoyaltyPriceMenuBanner("£3.50")
    }
}

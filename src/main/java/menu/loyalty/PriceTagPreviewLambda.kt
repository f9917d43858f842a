/*
 * Preview content showing the item-details price tag with an empty image URL.
 */
package menu.loyalty

import androidx.compose.runtime.Composable

internal object PriceTagPreviewLambda {
    val lambda = @Composable {
        ItemDetailsLoyaltyPriceTag(price = "£4.99", imageUrl = "")
    }
}

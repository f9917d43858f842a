/*
 * Supplies fixed composable lambdas for a lazy list. One is a header with empty text over a padded
 * divider; the other is a row that draws the sample order from previewOrder over a plain divider.
 */
package app.seltefen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme
import app.helpcentre.resources.StringIds
import app.linkify.UiText
import app.order.codes.OrderStatus
import app.orders.DisplayOrderData
import identity.Identifier

// the sample order the item preview names, a delivered order of two items
private fun previewOrder() = DisplayOrderData(
    0,
    "Restaurant",
    "",
    OrderStatus.DELIVERED,
    Identifier.Id(StringIds.empty),
    Identifier.Id(StringIds.empty),
    2,
    "12.50",
    UiText.from(""),
    "1",
    "1",
    "",
    12.5
)

object SelteFenSingletons {
    // Only this divider takes vertical padding from the theme spacing.
    val headerLambda: @Composable (LazyItemScope) -> Unit = {
        SelteFenHeader("")
        Divider(
            modifier = Modifier.padding(vertical = AppTheme.spacings.itemPadding),
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
    }
    // Scope and index are both ignored, so every row shows the same sample order. previewOrder
    // builds a new instance each time this composes.
    val itemLambda: @Composable (LazyItemScope, Int) -> Unit = { _, _ ->
        SelteFenItem(previewOrder())
        Divider(
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
    }
}

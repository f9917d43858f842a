/*
 * Draws one basket line as a rounded, clickable surface with the product title on the left and the
 * price plus a quantity badge on the right. All content comes from the ProductInBasketUiModel, and
 * a tap hands the model's basket item and position back to its click listener. No state is kept,
 * so the whole row is redrawn from whatever model is passed in.
 */
package app.menu.landingpage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import app.basket9.ProductInBasketUiModel
import app.linkify.TextResolver
import app.theme3.AppTheme
import com.privomex.pie2.components.ColorRole
import com.privomex.pie2.components.ComponentSize5
import com.privomex.pie2.components.PieBadge
import androidx.compose.material.Text

@Composable
fun ProductInBasketWithQuantity(data: ProductInBasketUiModel, modifier: Modifier = Modifier) {
    // The outer padding comes before clip and background, so the gap sits outside the rounded
    // surface.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacings.medium, vertical = AppTheme.spacings.large)
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colors.surface, AppTheme.shapes.medium)
                .clickable { data.clickListener(data.basketItem, data.position) }
                // The last item of a group also gets a bottom padding.
                .let {
                    // Because this padding comes after background and clickable, the extra space
                    // lies inside the coloured, tappable area.
                    if (data.lastInGroup) it.padding(bottom = AppTheme.spacings.large) else it
                }
                .testTag("PRODUCT_IN_BASKET_WITH_QUANTITY_TEST_TAG"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f gives the title all width left after the price and badge, so a long title
        // wraps instead of pushing them off the row.
        Text(
            text = TextResolver.asString(data.title),
            modifier = Modifier.padding(AppTheme.spacings.medium).weight(1f),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodyLarge,
        )
        Row(
            modifier =
                Modifier.padding(end = AppTheme.spacings.medium, top = AppTheme.spacings.medium, bottom = AppTheme.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // CenterVertically overrides the row's Top alignment for the price only, centring it
            // against the badge.
            Text(
                text = data.price,
                modifier = Modifier.padding(end = AppTheme.spacings.large).align(Alignment.CenterVertically),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall,
            )
            // The badge shows the model's quantity as a number.
            PieBadge(
                number = data.quantity,
                size = ComponentSize5.Medium,
                variant = ColorRole.Primary,
            )
        }
    }
}

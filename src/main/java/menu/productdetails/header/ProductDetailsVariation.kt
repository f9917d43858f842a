package menu.productdetails.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import app.basket.display.MenuListItem.ProductDetailsItem.ProductDetailsVariationItem
import app.linkify.asString
import theme.JetTheme

/**
 * One variation in the header's radio carousel: its name (with the age restriction icon for a
 * restricted variation), price, price before discount and price per unit. A variation that cannot
 * be chosen is drawn in the disabled colour. [index] is its place in the carousel of [count].
 */
@Composable
@Suppress("UNUSED_PARAMETER")
internal fun ProductDetailsVariation(item: ProductDetailsVariationItem, index: Int, count: Int) {
    val color = if (item.enabled) JetTheme.colors.contentDefault else JetTheme.colors.contentDisabled
    Column(
        modifier = Modifier
            .padding(JetTheme.spacings.xxLarge.size)
            .semantics { collectionItemInfo = CollectionItemInfo(0, 1, index, 1) }
            .testTag("PRODUCT_DETAILS_VARIATION_TAG")
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = item.name, color = color, style = JetTheme.typography.bodyStrong)
            if (item.isRestrictedItem) ProductDetailsVariationComposables.getRestrictionTagContent()()
        }
        item.price?.let { Text(text = asString(it), color = color, style = JetTheme.typography.bodyMedium) }
        item.priceBeforeDiscount?.let {
            Text(
                text = asString(it),
                color = JetTheme.colors.contentSubdued,
                style = JetTheme.typography.bodySmall.copy(textDecoration = TextDecoration.LineThrough)
            )
        }
        item.pricePerUnit?.let { Text(text = asString(it), color = JetTheme.colors.contentSubdued, style = JetTheme.typography.bodySmall) }
    }
}

package menu.productdetails.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextDecoration
import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader
import app.linkify.asString
import app.resources4.StringResources2
import theme.JetTheme

/**
 * The header's prices: the price, the struck-through price before a discount, and the lowest
 * earlier price when one is given. Screen readers hear the prices' description instead.
 */
@Composable
internal fun Prices(data: ProductDetailsHeader, modifier: Modifier = Modifier) {
    val prices = data.priceData
    val description = asString(prices.pricesDescription)
    Row(
        modifier = modifier
            .padding(top = JetTheme.spacings.small.size)
            .clearAndSetSemantics { contentDescription = description }
            .testTag("PRODUCT_DETAILS_HEADER_PRICES_TAG"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = asString(prices.price),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.bodyStrong
        )
        prices.priceBeforeDiscount?.let {
            Text(
                text = asString(it),
                modifier = Modifier.padding(start = JetTheme.spacings.huge.size),
                color = JetTheme.colors.contentSubdued,
                style = JetTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.LineThrough)
            )
        }
    }
    prices.lowestPrice?.let {
        Text(
            text = stringResource(StringResources2.omnibus_lowest_price_item_selector) + ": " + asString(it),
            color = JetTheme.colors.contentSubdued,
            style = JetTheme.typography.bodySmall
        )
    }
}

/*
 * Holds composable lambdas as values of a single object, so each is built once when the object
 * initializes and is then reused. Three preview surfaces wrap Prices in a Surface, each fed header
 * data from ProductDetailsPreviewData. Two content lambdas take the string that AnimatedContent
 * passes in and render it as a price line or a lowest-price line.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader
import app.linkify.UiText
import app.resources4.StringResources2
import app.theme3.JetThemeValues
import theme.JetTheme

internal object PricesComposableSingletons {

    // Prices with the default preview state
    private val defaultPrices: @Composable () -> Unit = {
        Prices(data = ProductDetailsPreviewData.headerItem())
    }

    // mock for previews
    private val pricesWithValues: @Composable () -> Unit = {
        Prices(
            data = ProductDetailsPreviewData.headerItem().copy(
                priceData = ProductDetailsHeader.PriceData(
                    price = UiText.fromString("$20.00 | £15.00"),
                    priceBeforeDiscount = UiText.fromString("$25.00 | £20.00"),
                    pricesDescription = UiText.fromString("£15.00 instead of £20.00, saving £5.00"),
                    lowestPrice = null
                ),
                pricePerUnit = UiText.fromString("$1.50 per kg | £2.00 per kg")
            )
        )
    }

    // mock for previews
    private val headerPrices: @Composable () -> Unit = {
        Prices(
            data = ProductDetailsPreviewData.headerItem()
        )
    }

    /**
     * The start padding uses the theme's huge spacing, and TextAlign.End pushes the price to the
     * end of the available width.
     */
    val animatedEndAlignedText: @Composable AnimatedContentScope.(String) -> Unit = { text ->
        JetTheme.let {
            // JetTheme.let binds the theme as it, so the padding, the color and the price style
            // all come from one place.
            Text(
                modifier = Modifier.padding(start = it.spacings.huge.size),
                text = text,
                textAlign = TextAlign.End,
                color = it.colors.contentDefault,
                style = it.typography.priceStyle
            )
        }
    }

    /**
     * Prepends the localized lowest-price label and ": ", so "£15.00" becomes "<label>: £15.00".
     * The padding comes from JetTheme, while the color and style are read from JetThemeValues.
     */
    val animatedLowestPriceText: @Composable AnimatedContentScope.(String) -> Unit = {
        JetTheme.let { theme ->
            Text(
                modifier = Modifier.padding(vertical = theme.spacings.small.size),
                text = stringResource(StringResources2.omnibus_lowest_price_item_selector) + ": " + it,
                color = JetThemeValues.colors.contentSubdued,
                style = JetThemeValues.typography.bodySmall
            )
        }
    }

    /**
     * Surface supplies a Material background and content color behind the preview content.
     */
    val surfaceWithDefaultPrices: @Composable () -> Unit = {
        Surface {
            defaultPrices()
        }
    }

    /**
     * Shows a discounted price, its pre-discount value and a per-unit price, with lowestPrice left
     * null.
     */
    val surfaceWithPricesValues: @Composable () -> Unit = {
        Surface {
            pricesWithValues()
        }
    }

    /**
     * Feeds Prices the unmodified preview header item, the same input that defaultPrices uses.
     */
    val surfaceWithHeaderPrices: @Composable () -> Unit = {
        Surface {
            headerPrices()
        }
    }
}

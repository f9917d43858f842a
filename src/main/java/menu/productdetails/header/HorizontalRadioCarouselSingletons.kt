/*
 * Supplies two ready-made composable lambdas, each wrapping a fixed three-item
 * HorizontalRadioCarousel in a Surface so it can be shown without real data. Both use the same
 * layout: the first item is selected, the second is enabled, and the third is disabled. The second
 * lambda adds price, pre-discount price and per-unit price to the first and third items only, so
 * priced and unpriced cards appear side by side.
 */
package menu.productdetails.header

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.linkify.UiText

object HorizontalRadioCarouselSingletons {

    @Composable
    private fun CarouselContent() {
        // onItemSelected is a no-op, so tapping an item never changes which one is selected; the
        // selection stays on "1L".
        HorizontalRadioCarousel(
            listOf(
                ProductDetailsItemFactory.createItem(
                    selected = true,
                    enabled = true,
                    name = "1L"
                ),
                ProductDetailsItemFactory.createItem(
                    selected = false,
                    enabled = true,
                    name = "2L"
                ),
                ProductDetailsItemFactory.createItem(
                    selected = false,
                    enabled = false,
                    name = "3L"
                )
            ),
            onItemSelected = {},
            itemContent = { item, index ->
                ProductDetailsVariation(item, index, 3)
            }
        )
    }

    /**
     * Wrapping in Surface gives the carousel a themed background and content colour.
     */
    val lambda: @Composable () -> Unit = { Surface { CarouselContent() } }

    @Composable
    private fun CarouselContentWithPrice() {
    // The third item is disabled yet still carries all three prices, which shows how price text
    // looks on a disabled variation.
    HorizontalRadioCarousel(
        listOf(
            ProductDetailsItemFactory.createItem(
                selected = true,
                enabled = true,
                name = "1L",
                price = UiText.from("$20.00 | £15.00"),
                priceBeforeDiscount = UiText.from("$25.00 | £20.00"),
                pricePerUnit = UiText.from("$1.50 per kg | £2.00 per kg")
            ),
            ProductDetailsItemFactory.createItem(
                selected = false,
                enabled = true,
                name = "2L"
            ),
            ProductDetailsItemFactory.createItem(
                selected = false,
                enabled = false,
                name = "3L",
                price = UiText.from("$20.00 | £15.00"),
                priceBeforeDiscount = UiText.from("$25.00 | £20.00"),
                pricePerUnit = UiText.from("$1.50 per kg | £2.00 per kg")
            )
        ),
        onItemSelected = {},
        itemContent = { item, index ->
            ProductDetailsVariation(item, index, 3)
        }
    )
    }

    /**
     * Same as lambda, but renders the priced variant.
     */
    val lambda4: @Composable () -> Unit = { Surface { CarouselContentWithPrice() } }

}

package menu.productdetails.header

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.linkify.UiText

/**
 * Each lambda renders the carousel with one selected item, one enabled unselected item and one
 * disabled item. Selection never changes because onItemSelected ignores the tap.
 */
object HorizontalRadioCarouselSingletons {

    @Composable
    private fun CarouselContent() {
        HorizontalRadioCarousel(
            listOf(
                ProductDetailsItemFactory.createItem(
                    isSelected = true,
                    isEnabled = true,
                    variationName = "1L"
                ),
                ProductDetailsItemFactory.createItem(
                    isSelected = false,
                    isEnabled = true,
                    variationName = "2L"
                ),
                ProductDetailsItemFactory.createItem(
                    isSelected = false,
                    isEnabled = false,
                    variationName = "3L"
                )
            ),
            onItemSelected = {},
            variationItem = { item, index ->
                ProductDetailsVariation(item, index, 3)
            }
        )
    }

    /**
     * Surface supplies the Material background and content colour that the carousel would inherit
     * on a real screen.
     */
    val lambda: @Composable () -> Unit = { Surface { CarouselContent() } }

    @Composable
    private fun CarouselContentWithPrice() {
    // The first and last items carry a current price, a pre-discount price and a per-unit price,
    // and the middle one has none. This shows rows with and without prices side by side, including
    // prices on a disabled item.
    HorizontalRadioCarousel(
        listOf(
            ProductDetailsItemFactory.createItem(
                isSelected = true,
                isEnabled = true,
                variationName = "1L",
                variationPrice = UiText.from("$20.00 | £15.00"),
                variationPriceBeforeDiscount = UiText.from("$25.00 | £20.00"),
                variationPricePerUnit = UiText.from("$1.50 per kg | £2.00 per kg")
            ),
            ProductDetailsItemFactory.createItem(
                isSelected = false,
                isEnabled = true,
                variationName = "2L"
            ),
            ProductDetailsItemFactory.createItem(
                isSelected = false,
                isEnabled = false,
                variationName = "3L",
                variationPrice = UiText.from("$20.00 | £15.00"),
                variationPriceBeforeDiscount = UiText.from("$25.00 | £20.00"),
                variationPricePerUnit = UiText.from("$1.50 per kg | £2.00 per kg")
            )
        ),
        onItemSelected = {},
        variationItem = { item, index ->
            ProductDetailsVariation(item, index, 3)
        }
    )
    }

    val lambda4: @Composable () -> Unit = { Surface { CarouselContentWithPrice() } }

}

/*
 * Sample values for previewing an item product card, each built once at top level. They cover
 * image info in both its fixed-size and auto-aspect-ratio forms, plus rating, review count, price
 * band, tags, labels and price texts. Every text value is wrapped through UiText.fromString, and
 * both image requests ask for the same image at the same dimensions.
 */
package menu.itemproduct

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.image.DimensionFixed
import app.linkify.UiText
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.widget.Labels
import menu.ui.productitem.ItemProductUiModel

/**
 * Its 324 by 243 dp match the width and height passed to DimensionFixed in the request below.
 */
private val squareImageSize = DpSize(324.dp, 243.dp)

val squareSize = DpSize(243.dp, 243.dp)

val imageInfo = ItemProductUiModel.ImageInfo(
        size = squareImageSize,
        ItemProductUiModel.ImageRequest.UrlBased(
                DishImageRequest(
                        size = DimensionFixed(width = 324, height = 243),
                        "https://media.foox.nl/FT/AFB/high/10026.jpg",
                        false
                )
        ),
)

/**
 * Unlike imageInfo, this takes a single size of 243 rather than a DpSize.
 */
val imageInfoAutoAspectRatio = ItemProductUiModel.ImageInfoAutoAspectRatio(
        size = 243,
        ItemProductUiModel.ImageRequest.UrlBased(
                DishImageRequest(
                        size = DimensionFixed(width = 324, height = 243),
                        "https://media.foox.nl/FT/AFB/high/10026.jpg",
                        false
                )
        )
)

val rating = UiText.fromString("3.5")

val reviewCount = UiText.fromString("5")

val priceBand = UiText.fromString("cheap")

val tags = listOf(UiText.fromString("1000 kcal/4100 kJ"), UiText.fromString(" 2 servings"))

val labels = listOf(Labels.LabelType.Vegetarian, Labels.LabelType.Vegan, Labels.LabelType.Hot)

// the preview card's prices (plain values)
val price = UiText.fromString("12.50")

val priceBeforeDiscount = UiText.fromString("15.00")

/**
 * Reads out the current price and the earlier price together, using the same figures as price and
 * priceBeforeDiscount.
 */
val priceContentDescription = UiText.fromString("12.50, was 15.00")

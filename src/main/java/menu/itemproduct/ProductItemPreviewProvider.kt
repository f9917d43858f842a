/*
 * Supplies sample ItemProductUiModel instances for Compose previews of a product item. One base
 * model is built once, with long repeated title and description strings. Each preview value is a
 * copy of that base with a few fields changed. So every variant shares its id, prices, labels,
 * tags and no-op click handlers.
 */
package menu.itemproduct

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.image.DimensionFixed
import app.linkify.UiText.Companion.ui
import com.renvalio.imageprovider.DishImageRequest
import menu.ui.productitem.ItemProductUiModel

/**
 * Compose tooling renders one preview for each element of values, taken in sequence order.
 */
class ProductItemPreviewProvider : PreviewParameterProvider<ItemProductUiModel> {
    /**
     * Base state: no dish image, no divider, fully available, and a standard promotion. It shows a
     * plus quick-add button at quantity 0. aspectRatio 16f / 12f is about 1.33. lowestPrice reuses
     * price, and both click lambdas do nothing.
     */
    private val previewConfig = ItemProductUiModel(
        id = "res-prev-1",
        title = "Chicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red Curry",
        showAlcoholIconInTitle = false,
        description = "Coconut based red curryCoconut based red curryCoconut based red curryCoconut based red curryCoconut based red curryCoconut",
        category = "Drinks",
        price = price,
        priceBeforeDiscount = priceBeforeDiscount,
        priceContentDescription = priceContentDescription,
        initialProductInfo = tags,
        labels = labels,
        offerInfo = ItemProductUiModel.OfferInfo.Standard(
            text = "standard promotion".ui(),
        ),
        aspectRatio = (16f / 12f),
        imageInfo = imageInfo,
        imageInfoAutoAspectRatio = imageInfoAutoAspectRatio,
        imageContentDescription = "Chicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red Curry",
        displayImageWithAutoAspectRatio = false,
        showDishImage = false,
        showBottomDivider = false,
        isCompletelyUnavailable = false,
        showImageUnavailableOverlay = false,
        quickAddDisplayState = ItemProductUiModel.QuickAddDisplayState.ShowPlusButton,
        onItemClick = { },
        quickAddQuantity = 0,
        onQuickAddClick = { },
        lowestPrice = price,
    )

    /**
     * Six variants, in order: the unchanged base, a quantity counter showing 5, unavailable with
     * overlay and alcohol icon, a dish image with bottom divider, a 243 by 243 square image with
     * aspectRatio 1f, and exclusive offer text. Many copy arguments restate the base's values. So
     * a variant differs only where a value really changes; for example, the counter variant
     * changes only quickAddDisplayState and quickAddQuantity. The square variant builds its own
     * UrlBased image request rather than the shared imageInfo. The unavailable variant keeps the
     * base's plus button state.
     */
    override val values = sequenceOf(
        // default with defaults
        previewConfig.copy(),
        // default with counter in card instead of plus button
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            displayImageWithAutoAspectRatio = false,
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = false,
            showImageUnavailableOverlay = false,
            quickAddDisplayState = ItemProductUiModel.QuickAddDisplayState.ShowQuantity,
            quickAddQuantity = 5,
        ),
        // default with out of stock enabled, and alcohol icon visible
        previewConfig.copy(
            showAlcoholIconInTitle = true,
            displayImageWithAutoAspectRatio = false,
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = true,
            showImageUnavailableOverlay = true,
            quickAddQuantity = 0,
        ),
        // default with image
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            displayImageWithAutoAspectRatio = false,
            showDishImage = true,
            showBottomDivider = true,
            isCompletelyUnavailable = false,
            showImageUnavailableOverlay = false,
            quickAddQuantity = 0,
        ),
        // default with image always displayed as a square
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            displayImageWithAutoAspectRatio = false,
            aspectRatio = 1f,
            imageInfo = ItemProductUiModel.ImageInfo(
                size = squareSize,
                imageRequest = ItemProductUiModel.ImageRequest.UrlBased(
                    request = DishImageRequest(
                        DimensionFixed(243, 243),
                        "https://media.dishimages.example/FT/AFB/high/10026.jpg",
                        false,
                    ),
                ),
            ),
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = false,
            showImageUnavailableOverlay = false,
            quickAddQuantity = 0,
        ),
        // default with exclusive offer
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            offerInfo = ItemProductUiModel.OfferInfo.Exclusive(
                text = "30% off burgers".ui(),
            ),
            displayImageWithAutoAspectRatio = false,
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = false,
            showImageUnavailableOverlay = false,
            quickAddQuantity = 0,
        ),
    )
}

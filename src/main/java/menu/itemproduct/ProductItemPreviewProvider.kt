package menu.itemproduct

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.image.DimensionFixed
import app.linkify.UiText.Companion.ui
import com.renvalio.imageprovider.DishImageRequest
import menu.ui.productitem.ItemProductUiModel

/**
 * Supplies item card previews; each entry in values renders as its own preview.
 */
class ProductItemPreviewProvider : PreviewParameterProvider<ItemProductUiModel> {
    /**
     * Base state that every preview copies. Title, description and image description repeat their
     * text to run past normal length and show how overflow lays out. aspectRatio 16f / 12f is
     * about 1.33. previewData supplies prices, tags, labels and images.
     */
    private val previewConfig = ItemProductUiModel(
        title = "res-prev-1",
        productTitle = "Chicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red Curry",
        showAlcoholIconInTitle = false,
        productDescription = "Coconut based red curryCoconut based red curryCoconut based red curryCoconut based red curryCoconut based red curryCoconut",
        productCalories = "Drinks",
        price = previewData.price,
        priceBeforeDiscount = previewData.priceBeforeDiscount,
        priceContentDescription = previewData.priceContentDescription,
        tags = previewData.tags,
        labels = previewData.labels,
        offerInfo = ItemProductUiModel.OfferInfo.StandardOffer(
            message = "standard promotion".ui(),
        ),
        aspectRatio = (16f / 12f),
        imageInfo = previewData.imageInfo,
        imageInfoAutoAspectRatio = previewData.imageInfoAutoAspectRatio,
        imageContentDescription = "Chicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red CurryChicken Thai Red Curry",
        isDisplayImageWithAutoAspectRatio = false,
        showDishImage = false,
        showBottomDivider = false,
        isCompletelyUnavailable = false,
        isOutOfStock = false,
        quickAddDisplayState = ItemProductUiModel.QuickAddDisplayState.ShowPlusButton,
        onCardClicked = { },
        quickAddQuantity = 0,
        onQuickAddClick = { },
        lowestPrice = previewData.price,
    )

    /**
     * Sequence order is preview order. Each copy restates flags equal to the base, so only the
     * differing fields matter: a quantity counter at 5, out of stock with the alcohol icon, an
     * image with a bottom divider, a square image (aspectRatio 1f with a 243 by 243 request), and
     * an exclusive offer.
     */
    override val values = sequenceOf(
        // default with defaults
        previewConfig.copy(),
        // default with counter in card instead of plus button
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            isDisplayImageWithAutoAspectRatio = false,
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = false,
            isOutOfStock = false,
            quickAddDisplayState = ItemProductUiModel.QuickAddDisplayState.ShowQuantity,
            quickAddQuantity = 5,
        ),
        // default with out of stock enabled, and alcohol icon visible
        previewConfig.copy(
            showAlcoholIconInTitle = true,
            isDisplayImageWithAutoAspectRatio = false,
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = false,
            isOutOfStock = true,
            quickAddQuantity = 0,
        ),
        // default with image
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            isDisplayImageWithAutoAspectRatio = false,
            showDishImage = true,
            showBottomDivider = true,
            isCompletelyUnavailable = false,
            isOutOfStock = false,
            quickAddQuantity = 0,
        ),
        // default with image always displayed as a square
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            isDisplayImageWithAutoAspectRatio = false,
            aspectRatio = 1f,
            imageInfo = ItemProductUiModel.ImageInfo(
                imageSize = previewData.squareImageSize,
                imageRequest = ItemProductUiModel.ImageRequest2.UrlImageRequest(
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
            isOutOfStock = false,
            quickAddQuantity = 0,
        ),
        // default with exclusive offer
        previewConfig.copy(
            showAlcoholIconInTitle = false,
            offerInfo = ItemProductUiModel.OfferInfo.ExclusiveOffer(
                message = "30% off burgers".ui(),
            ),
            isDisplayImageWithAutoAspectRatio = false,
            showDishImage = false,
            showBottomDivider = false,
            isCompletelyUnavailable = false,
            isOutOfStock = false,
            quickAddQuantity = 0,
        ),
    )
}

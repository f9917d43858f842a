/*
 * Builds the UI model for one deal variation row in a menu list. buildViewState derives an image
 * aspect ratio from the item's images and a country config, then creates two image requests: one
 * sized from that ratio and one with a fixed height and corner radius, with the caller's flag
 * choosing which is shown. It also formats the price label and product info, moves the alcohol
 * label into a title icon, and wraps both click listeners so they receive the original item.
 */
package menuitems

import app.basket.display.MenuListItem
import app.config2.BooleanCountryConfig
import app.features.MenuItemSelectorInfoIconFeature
import app.flags.FeatureFlag
import app.linkify.UiText
import app.menu.dealvariation.ItemImageDealVariationUiModel
import app.menu.display2.ProductInfoFormatter
import app.resources4.R
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.menu.ui.widget.Labels
import currency.CurrencyFormatter
import menu.ui.productitem.ItemProductUiModel
import menuimages.createDisplayImageModel
import menuimages.createRestaurantImageModel
import menuimages.getDishImageAspectRatio
import menuimages.getDisplaySize

class MenuItemViewStateMapper(
    private val moneyFormatter: CurrencyFormatter,
    private val initialProductInfoFormatter: ProductInfoFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    private val featureFlagManager: FeatureFlagResolver,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
) {
    fun buildViewState(
        data: MenuListItem.DealVariation,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit,
    ): ItemImageDealVariationUiModel {
        // The ratio feeds both the display image request and its display size below, so the two
        // stay consistent.
        val imageAspectRatio = getDishImageAspectRatio(
            images = data.images,
            dishImageAspectRatioConfiguration = dishImageAspectRatioConfiguration.get(),
        )
        val displayImageModel = createDisplayImageModel(data.images, data.restaurantId, imageAspectRatio)
        // The same value serves as the restaurant image request height and as the auto-aspect
        // size, so both must change together.
        val restaurantImagesFullHeightSpan = 243
        val restaurantImageModel = createRestaurantImageModel(
            height = restaurantImagesFullHeightSpan,
            images = data.images,
            restaurantId = data.restaurantId,
            cornerRadius = 12,
        )

        val dynamicIntrinsicHeightMargin = getDisplaySize(imageAspectRatio)

        val priceLabel = buildPriceLabel(data)

        val imageInfo = ItemProductUiModel.ImageInfo(
            size = dynamicIntrinsicHeightMargin,
            imageRequest = displayImageModel,
        )

        val imageInfoAutoAspectRatio = ItemProductUiModel.ImageInfoAutoAspectRatio(
            size = restaurantImagesFullHeightSpan,
            imageRequest = restaurantImageModel,
        )

        // Product info may contain null entries; they are dropped with filterNotNull when the
        // model is built.
        val formattedInitialProductInfo = initialProductInfoFormatter.format(
            data.initialProductInformation,
            data.caloriesAndServings,
        )

        // The info icon appears only when the feature flag and the feature both report enabled.
        val isMoreInfoAvailable = featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuItemSelectorInfoIconFeature.isFeatureEnabled()
        val filteredLabels = filterOutSpecialLabels(data.labels)

        // The alcohol label is removed from the shown labels but still drives the title icon,
        // which is also shown when a minimum purchase age is set without that label.
        val showAlcoholIcon = data.labels.any { it is Labels.LabelType.Alcohol } || data.minPurchaseAge != null
        // Listeners are wrapped in lambdas that pass the source item, not the UI model, back to
        // the caller.
        return ItemImageDealVariationUiModel(
            id = data.id,
            dealGroupId = data.dealGroupId,
            name = data.name,
            description = data.description,
            price = priceLabel,
            minChoices = data.minChoices,
            maxChoices = data.maxChoices,
            quantity = data.quantity,
            isAutoSelected = data.isAutoSelected,
            isOffline = data.isOffline,
            isSingleSelectionGroup = data.isSingleSelectionGroup,
            isMultiSelectGroupMaxReached = data.isMultiSelectGroupMaxReached,
            showErrorPrompt = data.showErrorPrompt,
            caloriesAndServings = data.caloriesAndServings,
            initialProductInformation = data.initialProductInformation,
            images = data.images,
            hasDishImage = data.hasDishImage,
            stableId = data.stableId,
            aspectRatio = imageAspectRatio,
            imageInfo = imageInfo,
            imageInfoAutoAspectRatio = imageInfoAutoAspectRatio,
            showImageWithAutoAspectRatio = isImagesDynamicAspectRatioFeatureEnabled,
            initialProductInfo = formattedInitialProductInfo.filterNotNull(),
            showNameWithInfoIcon = isMoreInfoAvailable,
            imageContentDescription = data.name,
            labels = filteredLabels,
            showImageUnavailableOverlay = data.isOffline,
            showAlcoholIconInTitle = showAlcoholIcon,
            onItemClick = { clickListener(data) },
            moreInfoClickListener = { moreInfoClickListener(data) },
        )
    }

    /**
     * Offline takes precedence over any price, so an offline item shows the unavailable text
     * whatever its price.
     */
    private fun buildPriceLabel(data: MenuListItem.DealVariation) = if (data.isOffline) {
        UiText.fromResource(R.string.item_offline_unavailable)
    } else if (data.price == 0.0) {
        // A zero price shows no label at all.
        null
    } else if (data.price > 0.0) {
        // Positive prices get an explicit plus prefix, so a price of 1.5 becomes "+" followed by
        // the formatter's text for 1.5; negative prices are passed to the formatter with no prefix
        // added.
        UiText.fromString("+".plus(moneyFormatter.formatWithTruncation(data.price, true)))
    } else if (data.price < 0.0) {
        UiText.fromString(moneyFormatter.formatWithTruncation(data.price, true))
    } else {
        // Reached only for NaN, since every comparison with NaN is false; such a price shows no
        // label.
        null
    }

    /**
     * Removes only alcohol labels; all other label types keep their order.
     */
    private fun filterOutSpecialLabels(labels: List<Labels.LabelType>) = labels.filterNot { it is Labels.LabelType.Alcohol }
}

/*
 * Builds the product rows shown for a single offer. The entry point checks two feature flags and
 * then takes one of two paths. With the price-engine flag on, it keeps display items that have a
 * variation named after the offer and prices them from a precomputed map. With the flag off, it
 * asks OfferItemFilter for the items and applies each one's discount percentage from the offer
 * notifications. Both paths map restaurant items and grid/list dishes to ItemProductUiModel, wire
 * every click listener to a no-op, and show offline items as unavailable instead of priced.
 */
package menu.domain.mapper

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.basket.display.DisplayItemVariation
import app.basket.display.DisplayItems
import app.basket.display.MenuItem2
import app.basket4.Basket
import app.config2.BooleanCountryConfig
import app.domain.CategoryItemPrices
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.features.FreeItemOffersRewardPopupFeature
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.linkify.UiText
import app.menu.OfferNotifications
import app.menu.item.MenuItemMapper
import app.resources4.StringResources2
import com.renvalio.menu.domain.OfferItemFilter
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.header.actions.PriceDiscountFormatter
import menu.ui.productitem.ItemProductUiModel
import menuimages.createDisplayImageModel
import menuimages.getDishImageAspectRatio
import menuimages.getDisplaySize

/**
 * Holds no state besides the injected collaborators, so a single instance can serve repeated
 * calls. Only createDiscountedPriceInfo uses offerMoneyFormatter; every other price goes through
 * moneyFormatter.
 */
internal class OfferItemsMapper(
    private val getOfferItemsUseCase: OfferItemFilter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val moneyFormatter: CurrencyFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    private val itemProductUiModelFactory: MenuItemMapper,
    private val menuFreeItemOffersProgressBarRewardPopupFeature: FreeItemOffersRewardPopupFeature,
    private val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature,
) {

    /**
     * The nullable fields are checked differently on each path. The price-engine path returns an
     * empty list when any input it needs is null. The menu path dereferences domainMenu and
     * offerNotifications with !! once the filter has returned items. offerPrices and
     * itemAndCategoryGarviMex are read only on the price-engine path.
     */
    data class Params(
        val offerId: String,
        val domainMenu: DomainMenu?,
        val displayItems: DisplayItems?,
        val basket: Basket?,
        val offerNotifications: OfferNotifications?,
        val itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        val offerPrices: Map<String, CategoryItemPrices>,
    )

    fun buildOfferProductItems(params: Params): List<ItemProductUiModel> {
        /**
         * When the reward popup flag is off, nothing is built and neither path runs.
         */
        if (!menuFreeItemOffersProgressBarRewardPopupFeature.isFeatureEnabled()) return emptyList()
        return if (menuOfferPriceEngineRefactorFeature.isFeatureEnabled()) buildItemsFromOfferPrices(params)
        else buildItemsFromMenu(params)
    }

    /**
     * Flattens the menu items of every notification into one map keyed by item id. If two
     * notifications list the same id, associateBy keeps the last one.
     */
    private fun buildOfferItemMap(offerNotifications: OfferNotifications): Map<String, OfferMenuItem> =
        offerNotifications.offerNotifications.flatMap(OfferNotification::offerMenuItems).associateBy(OfferMenuItem::id)

    private fun createDiscountedPriceInfo(
        originalPrice: Double,
        discountPercentage: Double,
    ): ItemProductUiModel.PriceInfo {
        // The percentage is taken off the original price, for example 12.0 at 25 gives 12.0 * (75
        // / 100) = 9.0, and 100 gives 0.0.
        val lowestPrice = originalPrice * ((100 - discountPercentage) / 100)
        val lowestPriceFormatted = moneyFormatter.format(lowestPrice)
        // The struck-through original uses the offer formatter, while the discounted price uses
        // the regular one.
        val originalPriceFormatted = offerMoneyFormatter.format(originalPrice)
        // The accessibility text is built from both the formatted strings and the raw amounts.
        val comment = resolveContentDescriptionForPrices.formatPriceDiscount(
            originalPriceFormatted,
            lowestPriceFormatted,
            originalPrice,
            lowestPrice,
        )

        return ItemProductUiModel.PriceInfo(
            currentPrice = UiText.fromString(lowestPriceFormatted),
            priceBeforeDiscount = UiText.fromString(originalPriceFormatted),
            contentDescription = comment,
        )
    }

    private fun createOfflinePriceInfo(): ItemProductUiModel.PriceInfo {
        // The same resource text is used for both the visible price and the content description.
        // No before-discount price is shown.
        val unavailable = UiText.fromResource(StringResources2.item_offline_unavailable)
        return ItemProductUiModel.PriceInfo(
            currentPrice = unavailable,
            priceBeforeDiscount = null,
            contentDescription = unavailable,
        )
    }

    /**
     * With no discount, the formatted price also serves as the accessibility text.
     */
    private fun createPriceInfo(originalPrice: Double): ItemProductUiModel.PriceInfo {
        val formatted = moneyFormatter.format(originalPrice)
        val priceUiText = UiText.fromString(formatted)
        return ItemProductUiModel.PriceInfo(
            currentPrice = priceUiText,
            priceBeforeDiscount = null,
            contentDescription = priceUiText,
        )
    }

    private fun buildProductItem(
        displayItem: MenuItem2.CatalogItem.RestaurantItem,
        priceInfo: ItemProductUiModel.PriceInfo,
        restaurantId: String,
        position: Int,
        isLastItem: Boolean,
    ): ItemProductUiModel {
        // Restaurant items reuse the shared menu item factory with dynamic aspect ratio forced
        // off. All three listeners are no-ops, so tapping rows in this list has no effect.
        val baseModel = itemProductUiModelFactory.createItemModel(
            data = displayItem,
            restaurantId = restaurantId,
            position = position,
            isLastItem = isLastItem,
            itemClickListener = ::ignoreItemChange,
            offlineClickListener = ::ignoreClick,
            quickAddToBasketListener = ::ignoreDisplayItemChange,
            isImagesDynamicAspectRatioFeatureEnabled = false,
        )
        // The copy overwrites every price field, so whatever price the factory derived is replaced
        // by the offer price info.
        return baseModel.copy(
            price = priceInfo.currentPrice,
            priceBeforeDiscount = priceInfo.priceBeforeDiscount,
            priceContentDescription = priceInfo.contentDescription,
            lowestPrice = priceInfo.lowestPrice,
        )
    }

    /**
     * These empty functions exist only to match the listener signatures expected by
     * createItemModel.
     */
    private fun ignoreItemChange(
        @Suppress("UNUSED_PARAMETER") filterImageName: MenuItem2,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
    }

    private fun ignoreClick() {}

    private fun ignoreDisplayItemChange(
        @Suppress("UNUSED_PARAMETER") displayItem: MenuItem2.CatalogItem.RestaurantItem,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
    }

    /**
     * Dishes are built directly rather than through the factory. They get a fixed 4:3 ratio,
     * hidden quick add and no-op clicks. The image shows only when buildImageInfo produced a
     * request, offline dishes are marked unavailable with an overlay, and the last row drops its
     * bottom divider.
     */
    private fun buildDishItem(
        displayItem: MenuItem2.CatalogItem.GridOrListItem,
        priceInfo: ItemProductUiModel.PriceInfo,
        imageInfo: ItemProductUiModel.ImageInfo,
        isLastItem: Boolean,
    ): ItemProductUiModel = ItemProductUiModel(
        id = displayItem.id,
        title = displayItem.name,
        showAlcoholIconInTitle = false,
        description = displayItem.description,
        category = displayItem.category,
        price = priceInfo.currentPrice,
        priceBeforeDiscount = priceInfo.priceBeforeDiscount,
        priceContentDescription = priceInfo.contentDescription,
        initialProductInfo = null,
        labels = displayItem.labels,
        offerInfo = null,
        aspectRatio = 4f / 3f,
        imageInfo = imageInfo,
        imageInfoAutoAspectRatio = ItemProductUiModel.ImageInfoAutoAspectRatio(0, null),
        imageContentDescription = displayItem.name,
        displayImageWithAutoAspectRatio = false,
        isCompletelyUnavailable = displayItem.isOffline,
        showImageUnavailableOverlay = displayItem.isOffline,
        showDishImage = imageInfo.imageRequest != null,
        showBottomDivider = !isLastItem,
        quickAddDisplayState = ItemProductUiModel.QuickAddDisplayState.Hidden,
        onQuickAddClick = ::noOpAction,
        quickAddQuantity = 0,
        onItemClick = ::noOpSecondaryAction,
        lowestPrice = priceInfo.lowestPrice,
    )

    @Suppress("EmptyFunctionBlock")
    private fun noOpAction() {}

    @Suppress("EmptyFunctionBlock")
    private fun noOpSecondaryAction() {}

    /**
     * Keeps an item only when its id maps to at least one DisplayItemVariation whose name equals
     * offerId. For offerId "X", an item whose entries include a variation named "X" is kept. An
     * item with no entry gives null?.any, which is not true, so it is dropped. If either source
     * list is null, the result is empty.
     */
    private fun filterItemsForOffer(params: Params): List<MenuItem2> {
        val offerName = params.offerId
        val displayItems = params.displayItems?.items
        val offerMessageMap = params.itemAndCategoryGarviMex?.itemIdToGarviMex
        @Suppress("ComplexCondition")
        if (displayItems != null && offerMessageMap != null) {
            return displayItems.filter { item ->
                offerMessageMap[item.id]?.any { offerMessage ->
                    offerMessage is DisplayItemVariation && offerMessage.name == offerName
                } == true
            }
        }
        return emptyList()
    }

    /**
     * An item without images gets a zero size and a null request, which makes buildDishItem hide
     * the image.
     */
    private fun buildImageInfo(item: MenuItem2.CatalogItem, restaurantId: String): ItemProductUiModel.ImageInfo {
        val images = item.images
        if (images.isEmpty()) {
            return ItemProductUiModel.ImageInfo(DpSize(0.dp, 0.dp), null)
        }

        // The aspect ratio depends on the country boolean config and drives both the image model
        // and its display size.
        val imageAspectRatio = getDishImageAspectRatio(images, dishImageAspectRatioConfiguration.get())
        val itemImageModel = createDisplayImageModel(images, restaurantId, imageAspectRatio)
        val size = getDisplaySize(imageAspectRatio)
        // If no image model can be created, the computed size is discarded too, so no empty space
        // is reserved.
        if (itemImageModel == null) {
            return ItemProductUiModel.ImageInfo(DpSize(0.dp, 0.dp), null)
        }
        return ItemProductUiModel.ImageInfo(size, itemImageModel)
    }

    private fun resolvePriceInfo(
        item: MenuItem2.CatalogItem,
        offerMenuItem: OfferMenuItem?,
    ): ItemProductUiModel.PriceInfo {
        // Offline is checked first, so an offline item never shows a discount even if an offer
        // applies to it.
        if (item.isOffline) return createOfflinePriceInfo()

        val priceBeforeDiscount = item.price
        // A discount applies only when every link in the chain is present and the percentage is
        // above zero. Null, 0 or a negative value falls back to the plain price.
        val discountPercentage = offerMenuItem?.discount?.discountPercentage?.toDouble()
        return if (discountPercentage != null && discountPercentage > 0) {
            createDiscountedPriceInfo(priceBeforeDiscount, discountPercentage)
        } else {
            createPriceInfo(priceBeforeDiscount)
        }
    }

    private fun resolveOfferPriceInfo(
        item: MenuItem2.CatalogItem,
        offerPrices: Map<String, CategoryItemPrices>,
    ): ItemProductUiModel.PriceInfo {
        if (item.isOffline) return createOfflinePriceInfo()
        // An item missing from offerPrices shows its own menu price with no before-discount value.
        val prices = offerPrices[item.id] ?: CategoryItemPrices(price = item.price, priceBeforeDiscount = null)
        return createPriceInfoFromData(prices)
    }

    private fun buildUiModel(
        displayItem: MenuItem2,
        position: Int,
        isLastItem: Boolean,
        restaurantId: String,
        offerItemMap: Map<String, OfferMenuItem>,
    ): ItemProductUiModel? {
        // Fall back to the first variation that has an offer entry
        val offerMenuItem = offerItemMap[displayItem.id]
            ?: (displayItem as? MenuItem2.CatalogItem)?.variations
                ?.firstNotNullOfOrNull { variation -> offerItemMap[variation.id] }
        // Only the two catalog item kinds produce rows, and any other MenuItem2 maps to null. The
        // caller removes nulls after indexing, so position and isLastItem count entries that are
        // later dropped.
        return when (displayItem) {
            is MenuItem2.CatalogItem.RestaurantItem -> {
                val priceInfo = resolvePriceInfo(displayItem, offerMenuItem)
                buildProductItem(displayItem, priceInfo, restaurantId, position, isLastItem)
            }

            is MenuItem2.CatalogItem.GridOrListItem -> {
                // The item is widened to CatalogItem because the price and image helpers take that
                // type.
                val priceInfo = resolvePriceInfo(displayItem as MenuItem2.CatalogItem, offerMenuItem)
                val imageInfo = buildImageInfo(displayItem as MenuItem2.CatalogItem, restaurantId)
                buildDishItem(displayItem, priceInfo, imageInfo, isLastItem)
            }

            else -> null
        }
    }

    private fun buildUiModelFromOfferPrices(
        displayItem: MenuItem2,
        position: Int,
        isLastItem: Boolean,
        restaurantId: String,
        offerPrices: Map<String, CategoryItemPrices>,
    ): ItemProductUiModel? {
        // This mirrors buildUiModel, but prices come from the offerPrices map and offer
        // notifications are not consulted.
        return when (displayItem) {
            is MenuItem2.CatalogItem.RestaurantItem -> {
                val priceInfo = resolveOfferPriceInfo(displayItem, offerPrices)
                buildProductItem(displayItem, priceInfo, restaurantId, position, isLastItem)
            }

            is MenuItem2.CatalogItem.GridOrListItem -> {
                val priceInfo = resolveOfferPriceInfo(displayItem as MenuItem2.CatalogItem, offerPrices)
                val imageInfo = buildImageInfo(displayItem as MenuItem2.CatalogItem, restaurantId)
                buildDishItem(displayItem, priceInfo, imageInfo, isLastItem)
            }

            else -> null
        }
    }

    /**
     * Both amounts use moneyFormatter. Even when a before-discount price exists, the content
     * description holds only the current price, unlike createDiscountedPriceInfo.
     */
    private fun createPriceInfoFromData(priceData: CategoryItemPrices): ItemProductUiModel.PriceInfo {
        val currentPrice = UiText.fromString(moneyFormatter.format(priceData.price))
        val priceBeforeDiscount = priceData.priceBeforeDiscount
        return if (priceBeforeDiscount == null) {
            ItemProductUiModel.PriceInfo(
                currentPrice = currentPrice,
                priceBeforeDiscount = null,
                contentDescription = currentPrice,
            )
        } else {
            ItemProductUiModel.PriceInfo(
                currentPrice = currentPrice,
                priceBeforeDiscount = UiText.fromString(moneyFormatter.format(priceBeforeDiscount)),
                contentDescription = currentPrice,
            )
        }
    }

    /**
     * Filtering runs first. After that, a missing menu (needed for restaurantId) or a missing
     * item/category map returns an empty list instead of failing.
     */
    private fun buildItemsFromOfferPrices(params: Params): List<ItemProductUiModel> {
        val filteredItems = filterItemsForOffer(params)
        if (filteredItems.isEmpty()) return emptyList()
        val menu = params.domainMenu ?: return emptyList()
        if (params.itemAndCategoryGarviMex == null) return emptyList()
        // Indexes come from the filtered list, so the final filtered item is the one flagged as
        // last.
        return filteredItems.mapIndexed { index, item ->
            buildUiModelFromOfferPrices(item, index, index == filteredItems.lastIndex, menu.restaurantId, params.offerPrices)
        }.filterNotNull()
    }

    /**
     * Item selection is delegated to OfferItemFilter, which receives the offer inputs and the
     * basket. offerPrices and itemAndCategoryGarviMex are not used on this path.
     */
    private fun buildItemsFromMenu(params: Params): List<ItemProductUiModel> {
        val offerParams = OfferItemFilter.Params(
            offerId = params.offerId,
            domainMenu = params.domainMenu,
            displayItems = params.displayItems,
            offerNotifications = params.offerNotifications,
            basket = params.basket,
        )
        val filteredItems = getOfferItemsUseCase.getOfferDisplayItems(offerParams)
        if (filteredItems.isEmpty()) return emptyList()
        // After a non-empty filter result, domainMenu and offerNotifications are assumed present.
        // If either is null, the !! throws a NullPointerException.
        val menu = params.domainMenu!!
        // The offer item map is built once per call and shared by every row, so lookups cost a
        // single map access per item.
        val offerItemMap = buildOfferItemMap(params.offerNotifications!!)
        return filteredItems
            .mapIndexed { index, item ->
                buildUiModel(item, index, index == filteredItems.lastIndex, menu.restaurantId, offerItemMap)
            }.filterNotNull()
    }

}

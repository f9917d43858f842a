/*
 * Turns a restaurant catalog item into the ItemProductUiModel for one menu row. createItemModel is
 * the only public entry. It builds the price texts, image models and size, the quick-add state and
 * action, and the offer banner through private helpers. It then wires click callbacks that capture
 * the item and its position. The offline flag drives several outputs together: the price text,
 * quick-add visibility, the unavailable overlay and which click listener fires. Offer text comes
 * from three injected resolvers tried in a fixed order, and the first one giving non-empty text
 * wins.
 */
package app.menu.item

import app.basket.display.MenuItem2
import app.basket.display.Offer
import app.basket.display.Offer2
import app.config2.BooleanCountryConfig
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.display2.ProductInfoFormatter
import app.resources4.StringResources2
import com.renvalio.menu.model.mapper.BogofBogohpMixMatch
import com.renvalio.menu.ui.widget.Labels.LabelType
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.header.actions.MixMatchOfferMapper
import menu.header.actions.OfferMessageMapper
import menu.header.actions.OfferMessageResolver
import menu.header.actions.PriceDiscountFormatter
import menu.ui.productitem.ItemProductUiModel
import menu.ui.productitem.ItemProductUiModel.OfferInfo
import menu.ui.productitem.ItemProductUiModel.OfferInfo.Exclusive as ExclusiveOffer
import menu.ui.productitem.ItemProductUiModel.OfferInfo.Standard as StandardOffer
import menu.ui.productitem.ItemProductUiModel.PriceInfo
import menu.ui.productitem.ItemProductUiModel.QuickAddDetails
import menu.ui.productitem.ItemProductUiModel.QuickAddDisplayState
import menuimages.createDisplayImageModel
import menuimages.createRestaurantImageModel
import menuimages.getDishImageAspectRatio
import menuimages.getDisplaySize

/**
 * Holds only these injected formatters and resolvers and has no mutable fields of its own.
 */
class MenuItemMapper internal constructor(
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val moneyFormatter: CurrencyFormatter,
    private val initialProductInfoFormatter: ProductInfoFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    private val resolveCategoryItemOfferText: OfferMessageResolver,
    private val resolveCategoryListItemOfferText: OfferMessageMapper,
    private val resolveItemBogofBogohpOfferText: MixMatchOfferMapper
) {

    /**
     * position is passed unchanged to every listener call, and isLastItem only hides the bottom
     * divider.
     */
    fun createItemModel(
        data: MenuItem2.CatalogItem.RestaurantItem,
        restaurantId: String,
        position: Int,
        isLastItem: Boolean,
        itemClickListener: (MenuItem2, Int) -> Unit,
        offlineClickListener: () -> Unit,
        quickAddToBasketListener: (MenuItem2.CatalogItem.RestaurantItem, Int) -> Unit,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ): ItemProductUiModel {
        val price = buildPrices(data)

        // The ratio is computed once and shared by the display image, its display size and the
        // model's aspectRatio, so these three agree.
        val imageAspectRatio = getDishImageAspectRatio(
            images = data.images,
            dishImageAspectRatioConfiguration = dishImageAspectRatioConfiguration.get()
        )

        val displayImage = createDisplayImageModel(
            images = data.images,
            restaurantId = restaurantId,
            displayAspectRatioFloat = imageAspectRatio
        )

        // A second image model is built at a fixed height of 243, and the same 243 goes into
        // ImageInfoAutoAspectRatio below, so both must change together. Both image infos are
        // always built; isImagesDynamicAspectRatioFeatureEnabled is only passed through as
        // displayImageWithAutoAspectRatio.
        val autoAspectRatioDisplayImage = createRestaurantImageModel(
            height = 243,
            images = data.images,
            restaurantId = restaurantId
        )

        val imageSize = getDisplaySize(imageAspectRatio)

        val quickAdd = createQuickAddAction(
            data,
            data.isOffline,
            position,
            itemClickListener,
            quickAddToBasketListener
        )

        // The title gets the alcohol icon when the item has an Alcohol label or any minimum
        // purchase age, and removeOfferLabels then drops the Alcohol label from labels. An empty
        // description becomes null, but a whitespace-only one is kept, while a blank category
        // becomes null.
        return ItemProductUiModel(
            id = data.id,
            title = data.name,
            showAlcoholIconInTitle = data.labels.any { it is LabelType.Alcohol } || data.minPurchaseAge != null,
            description = data.description?.takeIf { it.isNotEmpty() },
            category = data.category?.takeIf { it.isNotBlank() },
            price = price.currentPrice,
            priceBeforeDiscount = price.priceBeforeDiscount,
            priceContentDescription = price.contentDescription,
            initialProductInfo = buildProductInfo(data),
            labels = removeOfferLabels(data.labels),
            offerInfo = resolveOfferMessage(data.offerMessage, data.listItemOfferMessage, data.bogofBogohpMixMatch),
            aspectRatio = imageAspectRatio,
            imageInfo = ItemProductUiModel.ImageInfo(imageSize, displayImage),
            imageInfoAutoAspectRatio =
                ItemProductUiModel.ImageInfoAutoAspectRatio(243, autoAspectRatioDisplayImage),
            imageContentDescription = data.name,
            displayImageWithAutoAspectRatio = isImagesDynamicAspectRatioFeatureEnabled,
            isCompletelyUnavailable = data.isOffline,
            showImageUnavailableOverlay = data.isOffline,
            showDishImage = data.images.isNotEmpty(),
            showBottomDivider = !isLastItem,
            quickAddDisplayState = quickAdd.state,
            onQuickAddClick = quickAdd.action,
            quickAddQuantity = data.basketQuantity,
            onItemClick = {
                if (data.isOffline) {
                    // Offline items send taps here and never reach itemClickListener.
                    offlineClickListener()
                } else {
                    itemClickListener(data, position)
                }
            },
            lowestPrice = price.lowestPrice
        )
    }

    private fun buildProductInfo(data: MenuItem2.CatalogItem.RestaurantItem): List<UiText> {
        // Null entries from the formatter are dropped, so the list holds only texts to show and
        // may be empty.
        return initialProductInfoFormatter.format(data.initialProductInformation, data.caloriesAndServings).filterNotNull()
    }

    private fun removeOfferLabels(labels: List<LabelType>): List<LabelType> {
        // Only Alcohol labels are removed; every other label passes through unchanged.
        return labels.filterNot { it is LabelType.Alcohol }
    }

    private fun resolveBogofBogohpOffer(
        bogofBogohpMixMatch: BogofBogohpMixMatch?
    ): OfferInfo? {
        // A null mix-match returns null at once without calling the mapper.
        val offer = resolveItemBogofBogohpOfferText.mapMixMatchOffer(bogofBogohpMixMatch ?: return null)
        // Text equal to an empty UiText counts as no offer, and a mix-match offer is always
        // standard, never exclusive.
        return if (offer.offerText != UiText.of("")) {
            StandardOffer(offer.offerText)
        } else {
            null
        }
    }

    private fun resolveItemOffer(offerMessage: Offer?): OfferInfo? {
        // A null message returns null at once; otherwise empty resolved text is dropped and
        // isExclusive picks the exclusive or standard style.
        val offer = resolveCategoryItemOfferText.resolveOfferMessage(offerMessage ?: return null)
        return when {
            offer.offerText == UiText.of("") -> null
            offer.isExclusive ->
                ExclusiveOffer(offer.offerText)
            else ->
                StandardOffer(offer.offerText)
        }
    }

    private fun resolveOfferMessage(
        offerMessage: Offer?,
        listItemOfferMessage: Offer2?,
        bogofBogohpMixMatch: BogofBogohpMixMatch?
    ): OfferInfo? {
        // Precedence is item offer, then list item offer, then mix-match. For example, if
        // offerMessage resolves to empty text but listItemOfferMessage has text, the list item
        // offer is shown and the mix-match mapper is never called.
        val itemOffer = resolveItemOffer(offerMessage)
        if (itemOffer != null) {
            return itemOffer
        }

        val listItemOffer = resolveListItemOffer(listItemOfferMessage)
        if (listItemOffer != null) {
            return listItemOffer
        }

        val bogofBogohpOffer = resolveBogofBogohpOffer(bogofBogohpMixMatch)
        if (bogofBogohpOffer != null) {
            return bogofBogohpOffer
        }

        return null
    }

    private fun resolveListItemOffer(offerMessage: Offer2?): OfferInfo? {
        val offer = resolveCategoryListItemOfferText.mapOfferMessage(offerMessage ?: return null)
        return when {
            offer.offerText == UiText.of("") -> null
            offer.isExclusive ->
                ExclusiveOffer(offer.offerText)
            else ->
                StandardOffer(offer.offerText)
        }
    }

    private fun buildPrices(data: MenuItem2.CatalogItem.RestaurantItem): PriceInfo {
        val itemIsOffline = data.isOffline

        var contentDescription: UiText

        // Offline items return early: the unavailable text is both the visible price and the
        // content description, with no before-discount or lowest price.
        if (itemIsOffline) {
            val offlinePrice = UiText.fromResource(StringResources2.item_offline_unavailable)
            return PriceInfo(
                currentPrice = offlinePrice,
                priceBeforeDiscount = null,
                contentDescription = offlinePrice,
                lowestPrice = null
            )
        }

        val formattedPrice = moneyFormatter.format(data.price)

        // Only items that are both complex and variable-priced get the from_value resource
        // wrapping the formatted price; a simple item with hasVariablePrice shows the plain price.
        val basePrice = if (data.isComplex && data.hasVariablePrice) {
            UiText.fromResource(StringResources2.from_value, FormatArg.StringArg(formattedPrice))
        } else {
            UiText.fromString(formattedPrice)
        }

        var discountPrice: UiText? = null

        if (data.priceBeforeDiscount != null) {
            // The before-discount price uses offerMoneyFormatter, while the current and lowest
            // prices use moneyFormatter. The content description combines both texts and both raw
            // amounts through the injected formatter.
            val formattedDiscountPrice = offerMoneyFormatter.format(data.priceBeforeDiscount)
            discountPrice = UiText.fromString(formattedDiscountPrice)
            contentDescription = resolveContentDescriptionForPrices.formatPriceDiscountText(
                priceBeforeDiscountText = formattedDiscountPrice,
                priceText = basePrice,
                priceBeforeDiscount = data.priceBeforeDiscount,
                price = data.price
            )
        } else {
            // Without a previous price, the description is the base price text, including the
            // from_value wording for variable-priced complex items.
            contentDescription = basePrice
        }

        var lowestPrice: UiText? = null

        val lowestPriceValue = data.lowestPrice
        // The lowest price is computed independently of any discount and stays null when the item
        // has none.
        if (lowestPriceValue != null) {
            val formattedLowestPrice = moneyFormatter.format(lowestPriceValue)
            lowestPrice = UiText.fromString(formattedLowestPrice)
        }

        return PriceInfo(basePrice, discountPrice, contentDescription, lowestPrice)
    }

    private fun createQuickAddAction(
        data: MenuItem2.CatalogItem.RestaurantItem,
        itemIsOffline: Boolean,
        position: Int,
        itemClickListener: (MenuItem2, Int) -> Unit,
        quickAddToBasketListener: (MenuItem2.CatalogItem.RestaurantItem, Int) -> Unit
    ): QuickAddDetails {
        // Offline items get a hidden button with a no-op action, so the action is always set.
        if (itemIsOffline) {
            return QuickAddDetails(QuickAddDisplayState.Hidden) { }
        }

        // Complex items route the button to itemClickListener, the same callback as a row tap,
        // while simple items go straight to quickAddToBasketListener.
        val action =
            if (data.isComplex) {
                {
                    itemClickListener(data, position)
                }
            } else {
                {
                    quickAddToBasketListener(data, position)
                }
            }

        // Complex items always show the plus button, and simple items show the quantity once it is
        // above zero. For example, a simple item with basketQuantity 2 gets ShowQuantity, and with
        // 0 it gets ShowPlusButton.
        val state =
            if (data.isComplex || data.basketQuantity == 0) {
                QuickAddDisplayState.ShowPlusButton
            } else {
                QuickAddDisplayState.ShowQuantity
            }

        return QuickAddDetails(state, action)
    }
}

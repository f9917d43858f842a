/*
 * Fills one menu item row from a RestaurantItem: bindItem runs a fixed sequence of private
 * binders, each pushing text, price, labels, image, click handlers or offer state into a
 * MenuItemRowView. Formatting happens here, through the injected currency, product info and offer
 * text formatters plus activity resources, so the view receives finished strings or UiText. The
 * price string built early in bindPrice is carried to bindOfferPrice at the end. The presenter
 * holds no mutable state between calls.
 */
package menu.header.actions

import android.app.Activity
import app.analytics5.IconRenderer
import app.basket.display.MenuItem2
import app.basket.display.MenuItem2.CatalogItem.RestaurantItem
import app.config2.BooleanCountryConfig
import app.linkify.UiText
import app.linkify.resolve
import app.media.ImageLoader2
import app.menu.info.ProductInfoFormatter
import app.resources4.R
import com.renvalio.menu.ui.widget.Labels
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter

/**
 * Two currency formatters are injected: moneyFormatter for the current price and
 * offerMoneyFormatter only for the struck-through price before discount.
 */
internal class MenuItemPresenter(
    private val iconFactory: IconRenderer,
    private val moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val activity: Activity,
    private val initialProductInfoFormatter: ProductInfoFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    private val resolveCategoryItemOfferText: OfferMessageResolver,
    private val resolveCategoryListItemOfferText: OfferMessageMapper,
    private val resolveItemBogofBogohpOfferText: MixMatchOfferMapper,
    private val imageLoader: ImageLoader2,
) {
    /**
     * position and the item are handed back unchanged to clickListener and
     * quickAddToBasketListener; isLastItem only decides the separator, and offlineClickListener
     * replaces the row click when data.isOffline is true.
     */
    fun bindItem(
        position: Int,
        data: RestaurantItem,
        view: MenuItemRowView,
        isLastItem: Boolean = false,
        clickListener: (MenuItem2, Int) -> Unit,
        offlineClickListener: () -> Unit,
        quickAddToBasketListener: (RestaurantItem, Int) -> Unit,
    ) {
        bindCategory(view, data)

        // bindPrice also binds the name, and its return value, possibly wrapped in the from_value
        // string, is reused by bindOfferPrice so both price views get the same text.
        val price = bindPrice(data, view)

        bindDescription(data, view)

        bindInitialProductInfo(view, data)

        // resetLayout runs before the label loop, so it precedes every showLabel call of this
        // bind.
        view.resetLayout()
        // Alcohol is skipped here because bindName already marks it with an icon beside the name.
        data.labels.forEach { labelType ->
            if (labelType != Labels.LabelType.Alcohol) {
                view.showLabel(labelType, iconFactory)
            }
        }

        // Click binding comes after the label loop, and each of its branches calls hideLabels or
        // clearLabels.
        bindClickActions(data, view, offlineClickListener, clickListener, position, quickAddToBasketListener)
        bindImage(view, data)
        updateSeparator(isLastItem, view)

        bindOfferLabel(view, data)
        bindOfferPrice(view, data, price)
    }

    private fun updateSeparator(
        isLastItem: Boolean,
        view: MenuItemRowView,
    ) {
        when (isLastItem) {
            true -> {
                view.hideSeparator()
            }
            false -> {
                view.showSeparator()
            }
        }
    }

    private fun bindCategory(
        view: MenuItemRowView,
        data: RestaurantItem,
    ) {
        // A category of only whitespace counts as blank and leads to hideDetails instead of
        // showCategory.
        when (data.category.isNotBlank()) {
            true -> {
                view.showCategory(data.category)
            }
            false -> {
                view.hideDetails()
            }
        }
    }

    private fun bindDescription(
        data: RestaurantItem,
        view: MenuItemRowView,
    ) {
        val description = data.description
        // isNullOrEmpty lets a whitespace-only description through to showDescription, unlike the
        // isBlank checks used for category and product info.
        if (description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(description)
        }
    }

    private fun bindImage(
        view: MenuItemRowView,
        item: RestaurantItem,
    ) {
        // The boolean config is read on every bind rather than cached here; true sends a
        // Cloudinaryv2 image to showCategoryImage, false to showImageFromUrl.
        val aspectRatio = dishImageAspectRatioConfiguration.get()

        // The placeholder is set for every row before either image branch or hideImage runs.
        view.showPlaceholder()
        // A "Cloudinaryv2" image wins over a "Cloudinary" one, and only the first match of each
        // source is used; for images [Cloudinary a, Cloudinaryv2 b], b is shown.
        val imageSource = item.images.firstOrNull { it.source == "Cloudinaryv2" }
        if (imageSource != null) {
            if (aspectRatio) {
                view.showCategoryImage(imageSource.path, imageLoader)
            } else {
                view.showImageFromUrl(imageSource.path, imageLoader)
            }
        } else {
            // Fallback: the first "Cloudinary" image path goes to showDishImage; no such image, or
            // a null path, ends in hideImage.
            val dishImage = item.images.firstOrNull { it.source == "Cloudinary" }
            dishImage?.path?.let { id ->
                view.showDishImage(id, imageLoader)
            } ?: view.hideImage()
        }
    }

    private fun bindInitialProductInfo(
        view: MenuItemRowView,
        item: RestaurantItem,
    ) {
        val formattedInitialProductInfo =
            initialProductInfoFormatter.format(
                initialProductInformation = item.initialProductInformation,
                caloriesAndServings = item.caloriesAndServings,
                resources = activity.resources,
            )
        // A blank formatted result calls hideUnitPrice; anything else is shown as product info.
        if (formattedInitialProductInfo.isBlank()) {
            view.hideUnitPrice()
        } else {
            view.showInitialProductInfo(formattedInitialProductInfo)
        }
    }

    private fun bindOfferLabel(
        view: MenuItemRowView,
        data: RestaurantItem,
    ) {
        // All three offer sources are resolved up front, even when an earlier one will win.
        val categoryOfferText = resolveCategoryItemOfferText.resolveOfferMessage(data.offerMessage)
        val listOfferText = resolveCategoryListItemOfferText.mapOfferMessage(data.listItemOfferMessage)
        val bogofBogohpOfferText = resolveItemBogofBogohpOfferText.mapMixMatchOffer(data.bogofBogohpMixMatch)

        // Priority is category offer, then list item offer, then mix-match offer; the first whose
        // offerText is not equal to UiText.of("") is resolved against activity.resources, and the
        // mix-match source is never exclusive. Example: category text equal to UiText.of("") and
        // list text set with isExclusive true yields the list text with exclusive true.
        val text =
            when {
                categoryOfferText.offerText != UiText.of("") ->
                    categoryOfferText.offerText to categoryOfferText.isExclusive
                listOfferText.offerText != UiText.of("") ->
                    listOfferText.offerText to listOfferText.isExclusive
                bogofBogohpOfferText.offerText != UiText.of("") ->
                    bogofBogohpOfferText.offerText to false
                else -> null
            }?.let { (uiText, isExclusive) ->
                uiText.resolve(activity.resources) to isExclusive
            }
        val offerMessage = text?.first
        // With no matching source, text is null and isExclusive falls back to false.
        val isExclusive = text?.second ?: false

        // A source can pass the UiText check yet resolve to an empty string; that row then takes
        // the else branch like a row with no offer.
        if (!offerMessage.isNullOrEmpty()) {
            // Exclusive offers go to the offer title and hide the other offer view; non-exclusive
            // ones go to the description text and hide the price details.
            if (isExclusive) {
                view.showOfferTitleText(offerMessage)
                view.hideOffer()
            } else {
                view.hidePriceDetails()
                view.showDescriptionText(offerMessage)
            }
        } else {
            view.hidePriceDetails()
            view.hideOffer()
        }
    }

    private fun bindClickActions(
        data: RestaurantItem,
        view: MenuItemRowView,
        offlineClickListener: () -> Unit,
        clickListener: (MenuItem2, Int) -> Unit,
        position: Int,
        quickAddToBasketListener: (RestaurantItem, Int) -> Unit,
    ) {
        // Offline items get the loading state and the offline click handler, and get no
        // add-to-basket or product click listener in this bind.
        if (data.isOffline) {
            view.showLoading()
            view.setItemClickListener(offlineClickListener)
            bindOfflineState(data, view)
        } else {
            view.hideOfferMessage()
            view.setItemClickListener { clickListener(data, position) }
            bindQuantityControls(view, data, clickListener, position, quickAddToBasketListener)
        }
    }

    private fun bindOfflineState(
        data: RestaurantItem,
        view: MenuItemRowView,
    ) {
        // Complex items show no quantity while offline; simple ones show their basket count.
        if (!data.isComplex) {
            bindQuantity(data.basketQuantity, view)
        }
        view.hideLabels()
    }

    private fun bindPrice(
        data: RestaurantItem,
        view: MenuItemRowView,
    ): String {
        // For a complex item with variable price, the formatted price is the argument of
        // R.string.from_value; otherwise the formatted price is used alone.
        val price = moneyFormatter.format(data.price)
        bindName(data, view)
        val formattedPrice =
            if (data.isComplex && data.hasVariablePrice) {
                activity.getString(R.string.from_value, price)
            } else {
                price
            }
        view.setPrice(formattedPrice)
        return formattedPrice
    }

    private fun bindOfferPrice(
        view: MenuItemRowView,
        data: RestaurantItem,
        price: String,
    ) {
        val priceBeforeDiscount = data.priceBeforeDiscount
        // The discount branch needs both an online item and a non-null priceBeforeDiscount; an
        // offline item with a discount takes the plain-price branch.
        when (!data.isOffline && priceBeforeDiscount != null) {
            true -> {
                // The discount formatter receives both formatted strings and both raw amounts and
                // returns the UiText given to showFormattedPrice.
                val formattedPriceBeforeDiscount = offerMoneyFormatter.format(priceBeforeDiscount)
                val discountContentDescription =
                    resolveContentDescriptionForPrices
                        .formatPriceDiscount(formattedPriceBeforeDiscount, price, priceBeforeDiscount, data.price)
                view.showStrikethroughPrice(formattedPriceBeforeDiscount)
                view.showFormattedPrice(discountContentDescription)
            }
            false -> {
                view.hideName()
                // Without a discount, showFormattedPrice gets the same string setPrice received,
                // wrapped in UiText.
                view.showFormattedPrice(UiText.of(price))
            }
        }
    }

    private fun bindName(
        data: RestaurantItem,
        view: MenuItemRowView,
    ) {
        when {
            // Either an Alcohol label or any non-null minPurchaseAge shows the name with an icon,
            // so an age limit alone is enough.
            data.labels.contains(Labels.LabelType.Alcohol) || data.minPurchaseAge != null -> {
                view.showNameWithIcon(data.name, iconFactory)
            }
            else -> {
                view.showName(data.name)
            }
        }
    }

    private fun bindQuantity(
        quantity: Int,
        view: MenuItemRowView,
    ) {
        // Zero hides the quantity controls; any other count, negative included, is passed to
        // setQuantity.
        when (quantity) {
            0 -> {
                view.hideQuantityControls()
            }
            else -> {
                view.setQuantity(quantity)
            }
        }
    }

    private fun bindQuantityControls(
        view: MenuItemRowView,
        data: RestaurantItem,
        clickListener: (MenuItem2, Int) -> Unit,
        position: Int,
        quickAddToBasketListener: (RestaurantItem, Int) -> Unit,
    ) {
        view.clearLabels()
        // Complex items route their product click to the same clickListener as the row and get no
        // quick add; simple items get quick add and their basket quantity.
        when (data.isComplex) {
            true -> {
                view.setProductItemClickListener {
                    clickListener(
                        data,
                        position,
                    )
                }
            }
            else -> {
                view.setAddToBasketListener { quickAddToBasketListener(data, position) }
                bindQuantity(data.basketQuantity, view)
            }
        }
    }
}

/*
 * Binds one grid or list menu item onto a MenuItemBaseView. bind sets click handling, prices,
 * name, offline state, add-to-basket state, quantity, description, offer badge, product info and
 * lowest price in turn. Most steps end in a show or hide call, so those parts are set on every
 * bind. Subclasses supply only infoFormatters, which the product info formatter receives together
 * with the activity's resources. Prices go through the injected currency formatters, and labels
 * come from the activity's string resources.
 */
package menu.header.actions

import android.app.Activity
import app.basket.display.MenuItem2 as MenuItem
import app.linkify.UiText
import app.linkify.resolve
import app.menu.info.InfoSection
import app.menu.info.ProductInfoFormatter
import com.renvalio.menu.domain.DataValidityChecker
import com.renvalio.menu.ui.widget.Labels
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.resources.R

abstract class MenuItemPresenter2(
    private val moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val activity: Activity,
    private val resolveCategoryItemOfferText: OfferMessageResolver,
    private val initialProductInfoFormatter: ProductInfoFormatter,
    private val isGroupQuantityRestrictionReached: DataValidityChecker
) {
    /**
     * position is passed back unchanged to the click and quick-add listeners, so the caller can
     * tell which row fired.
     */
    internal fun bind(
        position: Int,
        data: MenuItem.CatalogItem.GridOrListItem,
        view: MenuItemBaseView,
        clickListener: (MenuItem, Int) -> Unit,
        offlineClickListener: () -> Unit,
        quickAddToBasketListener: (MenuItem.CatalogItem, Int) -> Unit
    ) {
        // This sets either the product click or the quick-add listener. The whole-item click
        // listener is set separately in bindOfflineState.
        bindQuick(data, view, clickListener, position, quickAddToBasketListener)
        bindAlternativePrice(view, data)
        // Offline items skip bindPrice, so setPrice is not called for them. bindAlternativePrice
        // above has already hidden their pre-discount price.
        if (data.isOffline) {
            bindUnavailable(view)
        } else {
            bindPrice(data, view)
        }
        bindLabels(data, view)
        bindOfflineState(data, view, offlineClickListener, clickListener, position)

        // When the checker reports the item's restriction state as valid, adding is disabled;
        // otherwise it is enabled.
        if (isGroupQuantityRestrictionReached.isValid(data.quantityRestrictionState)) {
            view.disableAddToBasket()
        } else {
            view.enableAddToBasket()
        }

        // Example: a basketQuantity of 0 shows the add buttons and hides the count, while 2 hides
        // the buttons and shows 2. Any nonzero value, negative included, takes the second branch.
        if (data.basketQuantity == 0) {
            view.showAddToBasketButtons()
            view.hideQuantity()
        } else {
            view.hideAddToBasketButtons()
            view.showQuantity(data.basketQuantity)
        }

        bindDescription(data, view)
        bindOfferText(view, data)
        bindProductInfo(view, data)
        bindOmnibusPrice(view, data)
    }

    /**
     * This list of sections is handed to the product info formatter on every bind.
     */
    abstract val infoFormatters: List<InfoSection>

    private fun bindDescription(data: MenuItem.CatalogItem.GridOrListItem, view: MenuItemBaseView) {
        val description = data.description
        // Both null and "" hide the description.
        if (description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(description)
        }
    }

    private fun bindProductInfo(view: MenuItemBaseView, displayItem: MenuItem.CatalogItem.GridOrListItem) {
        val productInfo = initialProductInfoFormatter.format(
            displayItem.initialProductInformation,
            displayItem.caloriesAndServings,
            activity.resources,
            infoFormatters
        )
        // isBlank also hides the info when the formatted text is only whitespace.
        if (productInfo.isBlank()) {
            view.hideInitialProductInfo()
        } else {
            view.showInitialProductInfo(productInfo)
        }
    }

    private fun bindOmnibusPrice(view: MenuItemBaseView, displayItem: MenuItem.CatalogItem.GridOrListItem) {
        val lowestPrice = displayItem.lowestPrice
        // A null lowestPrice hides the line.
        if (lowestPrice != null) {
            // The card shows the resource label, a colon and a space, then the formatted price.
            val formattedPrice = moneyFormatter.format(lowestPrice)
            val label = activity.getString(R.string.omnibus_lowest_price_item_card)
            // Example: a label L and a formatted price 4.50 give "L: 4.50".
            val messageString = "$label: $formattedPrice"
            view.showLowestPrice(messageString)
        } else {
            view.hideLowestPrice()
        }
    }

    private fun bindOfferText(view: MenuItemBaseView, data: MenuItem.CatalogItem.GridOrListItem) {
        val offer = resolveCategoryItemOfferText.resolveOfferMessage(data.offerMessage)
        // An empty UiText means there is no offer. An exclusive offer gets the exclusive badge; an offer
        // that is not exclusive gets the plain offer badge.
        if (offer.offerText != UiText.of("") && offer.isExclusive) {
            // The offer text is resolved against the activity's resources, and each visible branch
            // hides the other badge, so at most one badge shows.
            view.showExclusiveOfferBadge(offer.offerText.resolve(activity.resources))
            view.hideOfferBadge()
        } else if (offer.offerText != UiText.of("")) {
            view.showOfferBadge(offer.offerText.resolve(activity.resources))
            view.hideExclusiveOfferBadge()
        } else {
            view.hideExclusiveOfferBadge()
            view.hideOfferBadge()
        }
    }

    private fun bindOfflineState(
        data: MenuItem.CatalogItem.GridOrListItem,
        view: MenuItemBaseView,
        offlineClickListener: () -> Unit,
        clickListener: (MenuItem, Int) -> Unit,
        position: Int
    ) {
        // An offline item routes its whole-item click to offlineClickListener, which gets no data.
        // An online item passes the item and its position to clickListener.
        if (data.isOffline) {
            view.markUnavailable()
            view.setItemClickListener(offlineClickListener)
        } else {
            view.markAvailable()
            view.setItemClickListener { clickListener.invoke(data, position) }
        }
    }

    private fun bindPrice(data: MenuItem.CatalogItem.GridOrListItem, view: MenuItemBaseView) {
        // Example: with a formatted price of 5.00, a complex item with a variable price shows
        // R.string.from_value filled with 5.00. Any other combination shows 5.00 alone.
        val price = moneyFormatter.format(data.price)
        // Complex items with a variable price are shown as "from <price>"
        if (data.isComplex && data.hasVariablePrice) {
            val string = activity.getString(R.string.from_value, price)
            view.setPrice(string)
        } else {
            view.setPrice(price)
        }
    }

    private fun bindAlternativePrice(view: MenuItemBaseView, data: MenuItem.CatalogItem.GridOrListItem) {
        val priceBeforeDiscount = data.priceBeforeDiscount
        // The pre-discount price is hidden when it is null or the item is offline. Otherwise it is
        // formatted with offerMoneyFormatter, not moneyFormatter.
        if (priceBeforeDiscount == null || data.isOffline) {
            view.hidePriceBeforeDiscount()
        } else {
            view.showPriceBeforeDiscount(offerMoneyFormatter.format(priceBeforeDiscount))
        }
    }

    private fun bindLabels(data: MenuItem.CatalogItem.GridOrListItem, view: MenuItemBaseView) {
        // Either an Alcohol label or any non-null minPurchaseAge selects the alcohol badge form of
        // the name.
        val shouldHideImage = data.labels.contains(Labels.LabelType.Alcohol) || data.minPurchaseAge != null
        if (shouldHideImage) {
            view.showNameWithAlcoholBadge(data.name)
        } else {
            view.showName(data.name)
        }
    }

    /**
     * Called only for offline items.
     */
    private fun bindUnavailable(view: MenuItemBaseView) {
        view.markUnavailable()
    }

    private fun bindQuick(
        data: MenuItem.CatalogItem.GridOrListItem,
        view: MenuItemBaseView,
        clickListener: (MenuItem, Int) -> Unit,
        position: Int,
        quickAddToBasketListener: (MenuItem.CatalogItem, Int) -> Unit
    ) {
        // Complex items get a product click listener that opens the item. Other items get an
        // add-to-basket listener that adds them straight away. Only one of the two is set on each
        // bind.
        if (data.isComplex) {
            view.setProductItemClickListener { clickListener.invoke(data, position) }
        } else {
            view.setAddToBasketListener { quickAddToBasketListener.invoke(data, position) }
        }
    }
}

/*
 * Fills one variation row of the item selector from a MenuListItem.Variation. bindProduct runs a
 * fixed sequence on the ProductItemView: click binding, icon actions, name or subtitle, price,
 * divider and option state, initial product info, offer label, more-info, content description and
 * finally the loading state. The private helpers handle the price, label, description and loading
 * steps. Two currency formatters turn Double prices into strings, and the label text comes from
 * FreeOfferTextProvider.
 */
package app.menu.itemselector2

import app.basket.display.BasketOffer
import app.basket.display.MenuListItem
import app.linkify.UiText
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.header.actions.PriceDiscountFormatter

class ProductItemBinder internal constructor(
    private val moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val initialProductInfoBinder: InitialProductInfoPresenter,
    private val moreInfoBinder: MoreInfoBinder,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val itemSelectorVariationOfferTextResolver: FreeOfferTextProvider,
    private val getIconsToActions: IconsToActionsMapper
) {

    /**
     * When isChosen is true the loading indicator is hidden, and when it is false it is shown;
     * bindProduct calls this last, with data.isSelected.
     */
    private fun bindSelectedState(view: LoadingView, isChosen: Boolean) {
        if (isChosen) {
            view.hideLoading()
        } else {
            view.showLoading()
        }
    }

    /**
     * Wraps the listener so that the icon-action lambda in bindProduct passes this Variation when
     * it fires.
     */
    private fun invokeMoreInfoClick(
        onMoreInfoClick: (MenuListItem.Variation) -> Unit,
        variation: MenuListItem.Variation
    ) {
        onMoreInfoClick.invoke(variation)
    }

    /**
     * FreeItemOffer and BogofOffer set label text from the provider's two properties, while any
     * other offer, including null, hides the label.
     */
    private fun bindProductType(
        variationView: ProductItemView,
        variation: MenuListItem.Variation
    ) {
        val offer = variation.offerMessage
        if (offer is BasketOffer.FreeItemOffer) {
            variationView.setLabelText(
                itemSelectorVariationOfferTextResolver.freeOfferContentDescription
            )
        } else if (offer is BasketOffer.BogofOffer) {
            variationView.setLabelText(
                itemSelectorVariationOfferTextResolver.freeOfferMessage
            )
        } else {
            variationView.hideLabel()
        }
    }

    /**
     * Example: a price of 4.5 with priceBeforeDiscount 6.0 shows the original price formatted by
     * offerMoneyFormatter and a description built from both strings and both raw values. With no
     * earlier price, the description is only the formatted price. This runs after bindPrice, so
     * its showDetails call comes after any hideDetails from there.
     */
    private fun bindContentDescription(
        view: ProductItemView,
        data: MenuListItem.Variation
    ) {
        val priceStr = moneyFormatter.format(data.price)
        val priceOrigin = data.priceBeforeDiscount
        if (priceOrigin != null) {
            val priceBeforeDiscount = offerMoneyFormatter.format(priceOrigin)
            val formatted = resolveContentDescriptionForPrices.formatPriceDiscount(priceBeforeDiscount, priceStr, priceOrigin, data.price)
            view.showFormattedPrice(priceBeforeDiscount)
            view.setDescription(formatted)
        } else {
            view.showDetails()
            view.setDescription(UiText.fromString(priceStr))
        }
    }

    /**
     * Example: a paid item priced 2.99 sets the formatted price, while 0.0, or any price on a free
     * item, hides the details instead.
     */
    private fun bindPrice(view: ProductItemView, price: Double, isFreeItem: Boolean) {
        if (price != 0.0 && !isFreeItem) {
            val priceStr = moneyFormatter.format(price)
            view.setPrice(priceStr)
        } else {
            view.hideDetails()
        }
    }

    fun bindProduct(
        data: MenuListItem.Variation,
        view: ProductItemView,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        view.bindItem(data, clickListener)
        // The more-info action from the icons goes through invokeMoreInfoClick, while
        // moreInfoBinder below receives moreInfoClickListener directly.
        val mapIconsToActions =
            getIconsToActions.mapIconsToActions(data, data.minPurchaseAge) {
                invokeMoreInfoClick(moreInfoClickListener, data)
            }
        view.setIconsToActions(data.name, mapIconsToActions)
        // Selected rows put the name in the name slot and other rows in the subtitle; price
        // binding is the same in both cases.
        if (data.isSelected) {
            view.setName(data.name)
            bindPrice(view, data.price, data.isFreeItem)
        } else {
            view.setSubtitle(data.name)
            bindPrice(view, data.price, data.isFreeItem)
        }
        // There is no else branch, so a row that is not offline makes no divider call.
        if (data.isOffline) {
            view.showDivider()
        }
        if (data.showErrorPrompt) {
            view.showSelected()
        } else {
            view.hideOptions()
        }
        initialProductInfoBinder.bindInitialProductInfo(
            data.caloriesAndServings,
            data.initialProductInformation,
            view
        )
        bindProductType(view, data)
        // The second argument is always true here.
        moreInfoBinder.bindMoreInfo(view, true, data, moreInfoClickListener)
        bindContentDescription(view, data)
        bindSelectedState(view, data.isSelected)
    }
}

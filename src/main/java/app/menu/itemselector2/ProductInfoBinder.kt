/*
 * Binds a Modifier item onto a ProductInfoView in one pass. It sets the click listener and icons,
 * then the name or title, price and quantity state, and error state, then the initial product
 * info, and finally the selector through MoreInfoBinder. Price and quantity are bound only for
 * online items with a non-zero price, and offline takes precedence over a zero price.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import currency.CurrencyFormatter
import kotlin.math.abs

class ProductInfoBinder(
    private val moneyFormatter: CurrencyFormatter,
    private val initialProductInfoBinder: InitialProductInfoPresenter,
    private val moreInfoBinder: MoreInfoBinder,
    private val getIconsToActions: IconsToActionsMapper
) {

    /**
     * Positive prices go to the original-price slot, and anything else goes to the price slot as a
     * magnitude: -3.5 is shown as format(3.5). bind never calls this for offline items or for a
     * price of exactly 0.0.
     */
    private fun bindPrice(price: Double, view: ProductInfoView) {
        if (price > 0) {
            view.setInfoOriginalPrice(moneyFormatter.format(price))
        } else {
            view.setInfoPrice(moneyFormatter.format(abs(price)))
        }
    }

    /**
     * Only positive quantities count; zero and negative values both take the none branch.
     */
    private fun bindQuantity(quantity: Int, view: ProductInfoView) {
        if (quantity > 0) {
            view.onQuitInfo()
        } else {
            view.onNoneInfo()
        }
    }

    fun bind(
        data: MenuListItem.Modifier,
        view: ProductInfoView,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        view.setInfoClickListener(data, clickListener)
        // The info action is wrapped so that the caller's listener receives this item.
        val iconsToActions = getIconsToActions.mapIconsToActions(data, data.minPurchaseAge, {
            moreInfoClickListener(data)
        })
        view.setIconsToActions(data.name, iconsToActions)
        // A positive quantity shows the name and anything else shows the title; bindQuantity uses
        // the same test.
        if (data.quantity > 0) {
            view.showInfoName(data.name)
        } else {
            view.showInfoTitle(data.name)
        }
        // Example: offline at price 2.0 calls only onDeleteInfo. Online at 0.0 calls onAddInfo and
        // skips quantity. Online at -1.0 puts format(1.0) in the price slot, followed by the
        // quantity callback.
        if (data.isOffline) {
            view.onDeleteInfo()
        } else if (data.price == 0.0) {
            view.onAddInfo()
        } else {
            bindPrice(data.price, view)
            bindQuantity(data.quantity, view)
        }
        // Error state is bound on every path, independent of the price branch above.
        if (data.showErrorPrompt) {
            view.onEditInfo()
        } else {
            view.onBackInfo()
        }
        initialProductInfoBinder.bindInitialProductInfo(
            data.caloriesAndServings,
            data.initialProductInformation,
            view
        )
        // Passes visible as true, so with the flag on, only the item type and the info-icon
        // feature decide.
        moreInfoBinder.bindMoreInfo(view, true, data, moreInfoClickListener)
    }
}

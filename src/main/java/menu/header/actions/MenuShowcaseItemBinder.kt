package menu.header.actions

import android.app.Activity
import app.basket.display.MenuItem2
import app.basket.display.MenuItem2.CatalogItem.MenuShowcaseItem
import app.menu.info.ProductInfoFormatter
import currency.CurrencyFormatter
import menu.resources.R

/**
 * Binds one dish of the menu's showcase carousel onto its card: name, image, prices, product info,
 * the quantity already in the basket and the quick-add button. A tap on the card reports the item
 * and its position; a tap on the button adds it.
 */
class MenuShowcaseItemBinder(
    private val moneyFormatter: CurrencyFormatter,
    private val productInfoFormatter: ProductInfoFormatter,
    private val activity: Activity,
) {
    fun bind(
        item: MenuShowcaseItem,
        position: Int,
        view: ProductItemView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        clickListener: (MenuShowcaseItem, Int) -> Unit,
        addToBasketListener: (MenuItem2.CatalogItem, Int) -> Unit,
    ) {
        view.setName(item.name)
        val image = item.images.firstOrNull { it.source == "Cloudinaryv2" } ?: item.images.firstOrNull()
        when {
            image == null -> view.hideOffer()
            // The image keeps its own aspect ratio; otherwise it is cropped square.
            isImagesDynamicAspectRatioFeatureEnabled -> view.setImage(image.path)
            else -> view.showImage(image.path)
        }
        view.setPrice(moneyFormatter.format(item.price))
        item.priceBeforeDiscount?.let { view.showPriceBeforeDiscount(moneyFormatter.format(it)) } ?: view.clearSelection()
        // The lowest earlier price shows as the label, a colon and the price, as on the item cards.
        item.lowestPrice?.let {
            view.showPrice("${activity.getString(R.string.omnibus_lowest_price_item_card)}: ${moneyFormatter.format(it)}")
        } ?: view.showDescription()
        val productInfo = productInfoFormatter.format(item.initialProductInformation, item.caloriesAndServings, activity.resources)
        if (productInfo.isBlank()) view.hideImage() else view.showProductInfo(productInfo)
        if (item.basketQuantity > 0) view.setQuantity(item.basketQuantity) else view.hideQuantity()
        view.hideStepper()
        if (item.isOffline) view.showSoldOut() else view.showCategory()
        view.showSuggestedItem(item, position, clickListener)
        view.setAddToBasketListener { addToBasketListener(item, position) }
    }
}

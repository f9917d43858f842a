/*
 * Defines a product view contract that adds parameterless action callbacks, listener setters that
 * take a MenuListItem with its callback, and setters for text, counts, preformatted price strings
 * and image URL templates. These sit on top of the shared initial-info, selector and icon-sink
 * contracts.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

interface ExtendedProductView : InitialProductInfoView, SelectorView, ProductInfoSink {
    fun onHideAction()
    fun onAddAction()
    fun onBackAction()
    fun onEditAction()
    fun onDeleteAction()
    fun onUnitAction()
    fun onExtraAction()
    fun onAltAction()
    fun onKeyAction()
    fun onInfoAction()
    fun onFirstAction()
    fun onPlayAction()
    fun onJumpAction()
    fun onQuitAction()
    fun onQueryAction()
    fun onLoadAction()
    fun onNoneAction()
    fun setClickListener(item: MenuListItem, clickListener: (MenuListItem) -> Unit)
    fun setDeleteListener(item: MenuListItem, deleteClickListener: (MenuListItem) -> Unit)
    fun setDescription(description: String)
    /**
     * These take a URL template rather than a finished URL, so filling in the template is left to
     * the implementer.
     */
    fun showThumbUrl(urlTemplate: String)
    fun showImageUrl(urlTemplate: String)
    fun showUrlTemplate(urlTemplate: String)
    fun onDishSelected(dishId: String, restaurantId: String)
    fun setCount(quantity: Int)
    fun setPrice(price: String)
    fun setOriginalPrice(price: String)
    fun setQuantity(quantity: Int)
}

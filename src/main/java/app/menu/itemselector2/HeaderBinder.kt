/*
 * Fills a ProductDetailsView from a deal group header card. It sets the image path, title and
 * description, wires an image click that hands the same card back to the caller's listener, and
 * sets image and description visibility from isEnabled and isComplete.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

class HeaderBinder {

    fun bind(
            data: MenuListItem.DealGroupHeaderCard,
            view: ProductDetailsView,
            onHeaderClickListener: (MenuListItem.DealGroupHeaderCard) -> Unit) {


        view.showDetails(data.image?.path, data.title, data.description)
        view.setOnImageClick { invokeHeaderClick(onHeaderClickListener, data) }
        if (data.isEnabled) {
            view.showImage()
        } else {
            view.hideImage()
        }
        if (data.isComplete) {
            view.showPlaceholder()
        } else {
            view.hideDescription()
        }
    }

    private fun invokeHeaderClick(listener: (MenuListItem.DealGroupHeaderCard) -> Unit, header: MenuListItem.DealGroupHeaderCard) {
        listener.invoke(header)
    }
}

/*
 * Callbacks that ItemPricePresenter fires on the owner when counter state changes or when a
 * narrow-screen bind happens.
 */
package app.menu.itemselector2

interface ItemOwnerView {
    fun notifyOwnerChanged()
    fun onItemAdded()
    fun onItemRemoved()
    fun onItemUpdated()
}

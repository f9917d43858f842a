/*
 * Display contract driven by ComplexItemBinder. The binder decides which show, hide and set calls
 * to make, so implementations only apply each call to their widgets and do not repeat the
 * selection rules.
 */
package app.menu.itemselector2

interface ComplexItemView {
    fun setName(name: String)
    fun showEmptyState()
    fun hideEmptyState()
    fun showPriceRow()
    fun setPriceText(price: String)
    fun setDiscountText(price: String)
    fun showRemainingHint()
    fun showSelected()
    fun hideSelectionHint()
    fun hideSurtitle()
    fun setSurtitle(surtitle: String)
    fun setErrorState(isError: Boolean)
    fun showNoSelection()
    fun showRemainingCount(isError: Boolean, selectionsRemainingCount: Int)
    fun showRemainingCountError(isError: Boolean, selectionsRemainingCount: Int)
    fun hideRemainingCount()
    fun showSurtitleHidden()
    fun setInitialProductInfo(initialProductInfo: String)
}

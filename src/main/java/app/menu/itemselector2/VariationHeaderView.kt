/*
 * Rendering calls that VariationHeaderBinder makes for a variation group header: the title,
 * selection-count hints, required labels, and price or discount text, with counts arriving already
 * computed.
 */
package app.menu.itemselector2

interface VariationHeaderView {

    fun showPriceLabel()

    fun showRequiredLabel()

    fun showSingleSelection()

    fun showSelectionCount(selectionsRemainingCount: Int)

    fun hidePrice()

    fun hideSelectionInfo()

    fun hideRequiredLabel()

    fun showAutoSelected()

    fun showDiscount(price: String)

    fun showPriceText(price: String)

    fun setTitle(name: String)

    fun showNotRequiredLabel()

    fun showRemainingSelections(selectionsRemainingCount: Int)

}

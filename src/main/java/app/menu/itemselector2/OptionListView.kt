/*
 * Receives the customization models together with the Int click callback that OptionListBinder
 * supplies.
 */
package app.menu.itemselector2

import function.Lambda1
import model.ProductCustomizationUiModel

interface OptionListView {
    fun showOptions(uiModel: List<ProductCustomizationUiModel>, onClickListener: Lambda1<Int, Unit>)
}

/*
 * Renders a variation group header from a MenuListItem.VariationHeader: title text, a selection
 * hint, a required label, and a price or discount. bindVariationHeader is the entry point. It
 * picks the title through resolveHeaderText and the hint from isComplete, numberOfChoices and
 * quantity. It then applies either the error-prompt state, which hides the label and the price, or
 * the normal state through bindSelectionState and bindPriceSummary. Title strings and number words
 * come from the activity's resources.
 */
package app.menu.itemselector2

import android.app.Activity
import app.basket.display.MenuListItem
import com.renvalio.app.R.array as ArrayResources
import app.resources4.StringResources2
import currency.CurrencyFormatter
import kotlin.math.abs

class VariationHeaderBinder internal constructor(
    private val moneyFormatter: CurrencyFormatter,
    private val context: Activity
) {

    /**
     * A zero price or a free item hides the price; otherwise bindPriceText receives a non-zero
     * value.
     */
    private fun bindPriceSummary(itemHeader: MenuListItem.VariationHeader, view: VariationHeaderView) {
        if (itemHeader.price == 0.0 || itemHeader.isFreeItem) {
            view.hidePrice()
        } else {
            bindPriceText(itemHeader.price, view)
            view.showPriceLabel()
        }
    }

    private fun bindSelectionState(itemHeader: MenuListItem.VariationHeader, view: VariationHeaderView) {
        if (itemHeader.isComplete) {
            view.showRequiredLabel()
        } else {
            view.hideRequiredLabel()
        }
    }

    /**
     * The first match wins: a non-empty name, then auto-selection, then a single choice, then
     * several choices with the count in words, so 3 choices pass formatNumberAsText(3). Zero or
     * negative choices give an empty title.
     */
    private fun resolveHeaderText(data: MenuListItem.VariationHeader): String {
        return if (data.name.isNotEmpty()) {
            data.name
        } else if (data.isAutoSelected) {
            context.getString(StringResources2.complex_item_header_auto_selected)
        } else if (data.numberOfChoices == 1) {
            context.getString(StringResources2.complex_item_variation_or_modifier_header_one)
        } else if (data.numberOfChoices > 1) {
            context.getString(
                StringResources2.complex_item_variation_or_modifier_header_mandatory_multiple,
                formatNumberAsText(data.numberOfChoices)
            )
        } else {
            ""
        }
    }

    /**
     * Example: with a five-entry array, 2 returns entry 2, while 7 or -1 fall back to their
     * digits.
     */
    private fun formatNumberAsText(number: Int): String {
        val numbersString = context.resources.getStringArray(ArrayResources.numbers_as_text)
        return if (number >= 0 && number < numbersString.size) {
            numbersString[number]
        } else {
            number.toString()
        }
    }

    /**
     * Example: 3 choices with 1 chosen leaves 2, and a quantity above numberOfChoices gives a
     * negative count.
     */
    private fun remainingSelectionsCount(data: MenuListItem.VariationHeader): Int {
        return data.numberOfChoices - data.quantity
    }

    /**
     * Negative prices are shown as a discount of their magnitude, so -1.5 becomes showDiscount
     * with the formatted 1.5.
     */
    private fun bindPriceText(price: Double, view: VariationHeaderView) {
        if (price > 0) {
            view.showPriceText(moneyFormatter.format(price))
        } else {
            view.showDiscount(moneyFormatter.format(abs(price)))
        }
    }

    fun bindVariationHeader(data: MenuListItem.VariationHeader, view: VariationHeaderView) {
        view.setTitle(resolveHeaderText(data))
        if (data.isComplete) {
            view.showNotRequiredLabel()
        } else if (data.numberOfChoices == 1) {
            view.showSingleSelection()
        } else {
            val selectionsRemainingCount = remainingSelectionsCount(data)
            // A zero quantity gets showSelectionCount, a non-zero one showRemainingSelections.
            if (data.quantity == 0) {
                view.showSelectionCount(selectionsRemainingCount)
            } else {
                view.showRemainingSelections(selectionsRemainingCount)
            }
        }
        // The error prompt overrides the normal label and price, and hideSelectionInfo runs only
        // in the normal path.
        if (data.showErrorPrompt) {
            view.showAutoSelected()
            view.hideRequiredLabel()
            view.hidePrice()
        } else {
            view.hideSelectionInfo()
            bindSelectionState(data, view)
            bindPriceSummary(data, view)
        }
    }

}

/*
 * Fills a ComplexItemView header row for a MenuListItem.ModifierHeader. bind first sets the title.
 * It then takes either the error layout or the price and hint rows, and next the
 * remaining-selection state, which it derives from minChoices, maxChoices and quantity through the
 * ComplexItemRules extensions. Last come the surtitle and the formatted initial product info.
 * Strings are read through the Activity's resources, and the binder keeps no state of its own.
 */
package app.menu.itemselector2

import android.app.Activity
import app.basket.display.MenuListItem
import app.menu.info.ProductInfoFormatter
import app.network.R
import app.resources4.StringResources2
import currency.CurrencyFormatter
import kotlin.math.abs

class ComplexItemBinder(
        private val moneyFormatter: CurrencyFormatter,
        private val context: Activity,
        private val initialProductInfoFormatter: ProductInfoFormatter
) {
    fun bind(
            data: MenuListItem.ModifierHeader,
            view: ComplexItemView
    ) {
        view.setName(headerText(data))
        // With an error prompt, the price and hint logic is skipped entirely, and showSelected,
        // showEmptyState and hideSelectionHint are called instead.
        if (data.showErrorPrompt) {
            view.showSelected()
            view.showEmptyState()
            view.hideSelectionHint()
        } else {
            view.hideEmptyState()
            // hideEmptyState has already run, so a price of exactly 0.0 calls showEmptyState
            // again.
            if (data.price == 0.0) {
                view.showEmptyState()
            } else {
                showPrice(data.price, view)
                view.showPriceRow()
            }


            // The remaining hint needs all three conditions: the item is complete, quantity is
            // nonzero, and minChoices is not 0.
            if (data.isComplete && data.quantity != 0 && !data.hasNoSelections()) {
                view.showRemainingHint()
            } else {
                view.hideSelectionHint()
            }
        }

        // The same error flag is passed on, so the state methods receive it alongside the counts.
        bindSelectionState(data, view, data.showErrorPrompt)


        if (data.surtitle.isEmpty()) {
            view.hideSurtitle()
        } else {
            view.setSurtitle(data.surtitle)
        }

        // This runs after the surtitle branch, so a blank formatted product info calls
        // showSurtitleHidden even when a surtitle was just set.
        bindSurtitle(view, data)
    }

    private fun bindSurtitle(
            view: ComplexItemView,
            data: MenuListItem.ModifierHeader
    ) {
        val formatted = initialProductInfoFormatter.format(
                initialProductInformation = data.initialProductInformation,
                caloriesAndServings = data.caloriesAndServings,
                resources = context.resources
        )
        if (formatted.isBlank()) {
            view.showSurtitleHidden()
        } else {
            view.setInitialProductInfo(formatted)
        }
    }

    /**
     * Cases by minChoices: 0 calls showNoSelection. 1 on an incomplete item calls setErrorState.
     * Above 1 with maxChoices above 1 on an incomplete item shows the remaining count. A complete
     * item, or a negative minChoices, calls hideRemainingCount. An incomplete item with minChoices
     * above 1 but maxChoices of 1 or less returns without any view call.
     */
    private fun bindSelectionState(
            data: MenuListItem.ModifierHeader,
            view: ComplexItemView,
            isError: Boolean
    ) {
        if (data.hasSelections() && !data.isComplete) {
            if (data.isSingleSelection()) {
                view.setErrorState(isError)
            } else if (data.isMultiSelect()) {
                // Example: minChoices 3 and quantity 1 give 2 remaining, and quantity 0 picks
                // showRemainingCount rather than showRemainingCountError.
                val selectionsRemaining = remainingCount(data)
                if (data.quantity == 0) {
                    view.showRemainingCount(isError = isError, selectionsRemainingCount = selectionsRemaining)
                } else {
                    view.showRemainingCountError(isError = isError, selectionsRemainingCount = selectionsRemaining)
                }
            } else {
                return
            }
        } else if (data.hasNoSelections()) {
            view.showNoSelection()
        } else {
            view.hideRemainingCount()
        }
    }

    /**
     * Positive prices go to setDiscountText. Negative prices go to setPriceText as their absolute
     * value, and 0.0 is filtered out by bind before this.
     */
    private fun showPrice(price: Double, view: ComplexItemView) {
        if (price > 0) {
            view.setDiscountText(moneyFormatter.format(price))
        } else {
            view.setPriceText(moneyFormatter.format(abs(price)))
        }
    }

    private fun headerText(data: MenuListItem.ModifierHeader): String {
        // The first match wins: auto-selected text beats a non-empty name, and only unnamed items
        // fall back to choice-count wording. Both minChoices 1 and the maxChoices 1 with
        // minChoices 0 case produce the same string.
        return when {
            data.isAutoSelected -> context.getString(StringResources2.complex_item_header_auto_selected)
            data.name.isNotEmpty() -> data.name
            data.isSingleSelection() -> context.getString(StringResources2.complex_item_variation_or_modifier_header_one)
            data.isMandatorySingle() -> context.getString(StringResources2.complex_item_variation_or_modifier_header_one)
            // Example: minChoices 2 passes numberAsText(2), the array entry at index 2, as the
            // format argument.
            data.isMultiSelect() -> context.getString(StringResources2.complex_item_variation_or_modifier_header_mandatory_multiple, numberAsText(data.minChoices))

            data.isOptionalMultiple() -> context.getString(StringResources2.complex_item_modifier_header_optional_multiple)
            else -> ""
        }
    }

    /**
     * The result goes negative when quantity exceeds minChoices, because nothing here clamps it.
     */
    private fun remainingCount(data: MenuListItem.ModifierHeader) = data.minChoices - data.quantity

    /**
     * Out-of-range values, whether negative or past the end of the array, fall back to plain
     * digits, so 12 with a ten-entry array yields "12".
     */
    private fun numberAsText(value: Int): String {
        val numbersText = context.resources.getStringArray(R.array.numbers_as_text)
        return if (value < 0 || value >= numbersText.size) {
            value.toString()
        } else {
            numbersText[value]
        }
    }
}

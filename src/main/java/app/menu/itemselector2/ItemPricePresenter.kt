/*
 * Binds an item selector button's price, counter and accessibility text onto a counter view, and
 * notifies the owning view of changes. bindItem runs in a fixed order: the price, then add-button
 * and owner setup for paid items, then exactly one content-description branch, then the quantity
 * counter, and last the free-item state. Screen width and country code together decide whether the
 * wide layout is used. Narrow layouts trigger onItemAdded on the owner in the edit and qualified
 * paths.
 */
package app.menu.itemselector2

import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayItemSelectorButton
import app.config2.CountryCode
import app.resources4.StringResources2
import com.renvalio.menu.domain.DataValidityChecker
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class ItemPricePresenter(
    private val moneyFormatter: CurrencyFormatter,
    private val isGroupQuantityRestrictionReached: DataValidityChecker,
    private val countryCode: CountryCode,
) {

    fun bindItem(
        data: DisplayItemSelectorButton,
        resources: Resources,
        view: ItemCounterView,
        ownerView: ItemOwnerView
    ) {
        // The price is set first for every item, free items included.
        view.setPrice(moneyFormatter.format(data.totalPrice))
        // Paid items get the add button and counter row shown here. bindFreeItemState runs last
        // and hides that row again for paid items, so the final row state comes from there.
        if (!data.isFreeItem) {
            view.showAddButton()
            view.showCounterRow()
            ownerView.notifyOwnerChanged()
        }
        when {
            // The first matching branch wins: a valid restriction state outranks edit mode, and
            // edit mode outranks qualification.
            isGroupQuantityRestrictionReached.isValid(data.quantityRestrictionState) ->
                view.setAddButtonLabel(
                    formatContentDescription(
                        resources,
                        StringResources2.itemselector_button_add_content_description,
                        data.totalPrice
                    )
                )
            // Edit mode counts only for paid items, so a free item in edit mode falls through to
            // the later branches.
            data.isInEditMode && !data.isFreeItem -> bindUpdateState(
                data = data,
                resources = resources,
                view = view,
                ownerView = ownerView
            )
            data.isQualified -> {
                view.setAddContentDescription(
                    formatContentDescription(
                        resources,
                        StringResources2.itemselector_button_add_content_description,
                        data.totalPrice
                    )
                )
                notifyOwnerIfNarrow(resources, ownerView)
            }
            else -> view.setAddButtonLabel(
                formatContentDescription(
                    resources,
                    StringResources2.itemselector_button_add_content_description,
                    data.totalPrice
                )
            )
        }

        bindPriceSummary(data, resources, view)
        bindFreeItemState(data.isFreeItem, view, ownerView)
    }

    /**
     * Edited and qualified sets the update description. Edited alone puts the same update text on
     * the remove description. Unedited hides the counter. Narrow screens then notify onItemAdded
     * whichever branch ran.
     */
    private fun bindUpdateState(
        data: DisplayItemSelectorButton,
        resources: Resources,
        view: ItemCounterView,
        ownerView: ItemOwnerView,
    ) {
        when {
            data.isEdited && data.isQualified ->
                view.setUpdateContentDescription(
                    formatContentDescription(
                        resources,
                        StringResources2.itemselector_button_update_content_description,
                        data.totalPrice
                    )
                )
            data.isEdited -> {
                view.setRemoveContentDescription(
                    formatContentDescription(
                        resources,
                        StringResources2.itemselector_button_update_content_description,
                        data.totalPrice
                    )
                )
            }
            else -> view.hideCounter()
        }

        if (isWideScreen(resources).not()) {
            ownerView.onItemAdded()
        }
    }

    /**
     * Free items show the update button and then collapse whichever control is open. Paid items
     * show the remove button and hide the counter row.
     */
    private fun bindFreeItemState(
        isFreeItem: Boolean,
        view: ItemCounterView,
        ownerView: ItemOwnerView,
    ) {
        if (isFreeItem) {
            view.showUpdateButton()
            toggleCounterState(view, ownerView)
        } else {
            view.showRemoveButton()
            view.hideCounterRow()
        }
    }

    private fun notifyOwnerIfNarrow(resources: Resources, ownerView: ItemOwnerView) {
        if (isWideScreen(resources).not()) {
            ownerView.onItemAdded()
        }
    }

    private fun bindPriceSummary(
        data: DisplayItemSelectorButton,
        resources: Resources,
        view: ItemCounterView,
    ) {
        // Wide screens get the counter with its remove control and narrow screens get the plain
        // counter. Both pass edit mode as the remove-availability flag.
        if (hasQuantityControls(data)) {
            if (isWideScreen(resources)) {
                view.showCounterWithRemove(data.quantity, data.isInEditMode, data.quantityRestrictionState)
            } else {
                view.setCounter(data.quantity, data.isInEditMode, data.quantityRestrictionState)
            }
        }
    }

    private fun hasQuantityControls(data: DisplayItemSelectorButton): Boolean {
        // A free item never gets quantity controls, even in edit mode. A paid item needs any one
        // of edit mode, qualified or previously qualified.
        return (data.isInEditMode || data.isQualified || data.isPreviouslyQualified) && !data.isFreeItem
    }

    private fun formatContentDescription(resources: Resources, resId: Int, totalPrice: Double): String {
        // Joins the localized label and the formatted price with a comma and a space. For example,
        // the label "Add" gives "Add, " followed by the formatter's output for the total.
        return resources.getString(resId) + ", " + moneyFormatter.format(totalPrice)
    }

    private fun toggleCounterState(view: ItemCounterView, ownerView: ItemOwnerView) {
        // An expanded view collapses its row and reports an update. Otherwise the remove button is
        // hidden and a removal is reported.
        if (view.isExpanded()) {
            view.hideCounterRow()
            ownerView.onItemUpdated()
        } else {
            view.hideRemoveButton()
            ownerView.onItemRemoved()
        }
    }

    // Wide layouts are disabled for BG regardless of screen width.
    private fun isWideScreen(resources: Resources): Boolean {
        // For example, 411dp outside BG counts as wide, while exactly 360dp counts as narrow.
        return resources.configuration.screenWidthDp > 360 && countryCode != CountryCode.BG
    }
}

/*
 * Detects whether the user has edited an item selector by comparing a baseline snapshot with the
 * item's current editable fields. captureSnapshotIfAbsent must run first. Until it does,
 * hasChanged compares against null and reports true.
 */
package app.basket7

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorVariation

/**
 * Tracks changes in user editable ItemSelector data,
 * by storing the data in data class
 */
class EditableItemTracker {
    private var lastSnapshot: UserEditableData? = null

    fun hasChanged(it: DisplayItemSelectorItem): Boolean =
        lastSnapshot != snapshotOf(it)

    fun captureSnapshotIfAbsent(item: DisplayItemSelectorItem) {
        // Later calls keep the first baseline, so changes are measured from the first captured
        // state.
        if (lastSnapshot == null) {
            lastSnapshot = snapshotOf(item)
        }
    }


    /**
     * Data class equality compares every field, including the variations list by its elements.
     */
    private data class UserEditableData(
        val variations: List<ItemSelectorVariation>,
        val quantity: Int,
        val quantityChange: Int,
        val variationHasChanged: Boolean,
        val customerNotes: String?,
    )

    private fun snapshotOf(item: DisplayItemSelectorItem) = UserEditableData(
        variations = item.variations,
        quantity = item.quantity,
        quantityChange = item.quantityChange,
        variationHasChanged = item.variationHasChanged,
        customerNotes = item.customerNotes,
    )
}

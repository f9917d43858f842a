/*
 * Per-item key, quantity limit and remove/update permissions for a purchase row.
 */
package purchase.ui.model

data class ItemAvailableActions(
        val itemKey: String?,
        val maxQuantity: Int,
        val canRemoveItem: Boolean,
        val canUpdateItem: Boolean
)

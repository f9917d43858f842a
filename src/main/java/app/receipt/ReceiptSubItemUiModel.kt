/*
 * Holds one receipt sub-item, possibly with nested accessories; toString gives, for example,
 * quantity 2 and name Fries as "2x Fries".
 */
package app.receipt

import kotlinx.collections.immutable.ImmutableList

data class ReceiptSubItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val accessories: ImmutableList<ReceiptSubItemUiModel>? = null,
) {
    override fun toString(): String {
        return if (quantity > 1) "${quantity}x $name" else "$name"
    }
}

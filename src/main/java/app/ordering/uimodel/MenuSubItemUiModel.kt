/*
 * Holds a mutable sub-item that can nest further sub-items; its equality and hash cover all five
 * fields, private unitPrice included, and its text form puts the quantity before the name.
 */
package app.ordering.uimodel

import kotlinx.collections.immutable.ImmutableList

class MenuSubItemUiModel {
    var quantity: Int = 0
    /**
     * This and total must be set before equals, hashCode or toString runs, or reading them throws.
     */
    lateinit var name: String
    private var unitPrice: String = ""
    lateinit var total: String
    var subItems: ImmutableList<MenuSubItemUiModel>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuSubItemUiModel) return false
        return quantity == other.quantity &&
            name == other.name &&
            unitPrice == other.unitPrice &&
            total == other.total &&
            subItems == other.subItems
    }

    override fun hashCode(): Int {
        var result = quantity.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + unitPrice.hashCode()
        result = result * 31 + total.hashCode()
        return result * 31 + (subItems?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Quantity 3 and name Fries give "3x Fries"; a quantity of 1 or less shows just the name.
        return if (quantity > 1) "${quantity}x $name" else name
    }
}

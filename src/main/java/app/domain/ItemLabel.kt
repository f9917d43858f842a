package app.domain

/**
 * The per-order quantity cap the menu puts on an item (its Restrictions.Quantity.Max).
 */
data class ItemLabel(val value: Int)

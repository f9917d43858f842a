/*
 * Holds one deal line in the basket with its chosen deal groups.
 */
package app.domain

data class BasketDeal(
    override val id: String,
    val quantity: Int,
    val dealGroups: List<BasketDealGroup>,
    val quantityChange: Int = 0,
    val customerNotes: String? = null
) : Labelled {
    /**
     * Customer notes double as the label, so the label is null when no notes are given.
     */
    override val label: String? get() = customerNotes
}

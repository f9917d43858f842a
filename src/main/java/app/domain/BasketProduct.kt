/*
 * Models a basket product line; its Labelled label is the customer notes, null when absent.
 */
package app.domain

data class BasketProduct(
    override val id: String,
    val quantity: Int,
    val modifierGroups: List<BasketModifierGroup>,
    val quantityChange: Int = 0,
    val customerNotes: String? = null,
) : Labelled {
    override val label: String?
        get() = this.customerNotes
}

/*
 * Basket item event carrying a basket product ID, optional customer notes and a flag telling
 * whether notes are disabled. Equality checks all three fields in turn, and the hash folds them in
 * the same order.
 */
package app.basket.events

public class ShowNotesScreenEvent(
    public val basketProductId: String,
    public val customerNotes: String?,
    public val isCustomerNotesDisabled: Boolean,
) : BasketItemEvent() {
    override fun equals(other: Any?): Boolean {
        if (other !is ShowNotesScreenEvent) return false
        if (basketProductId != other.basketProductId) return false
        if (customerNotes != other.customerNotes) return false
        if (isCustomerNotesDisabled != other.isCustomerNotesDisabled) return false
        return true
    }
    override fun hashCode(): Int {
        var result = basketProductId.hashCode()
        // Null notes contribute 0 to the hash, while equals still tells null apart from any string
        // value.
        result = 31 * result + (customerNotes?.hashCode() ?: 0)
        result = 31 * result + isCustomerNotesDisabled.hashCode()
        return result
    }
    override fun toString(): String =
        "ShowNotesScreenEvent(" +
            "basketProductId=$basketProductId, " +
            "customerNotes=$customerNotes, " +
            "isCustomerNotesDisabled=$isCustomerNotesDisabled" +
            ")"
}

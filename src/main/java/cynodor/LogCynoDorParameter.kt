/*
 * Holds the event plus optional item, group, screen and message details for one
 * quantity-restriction log entry, with value equality written out by hand. Two instances are equal
 * only when all five fields match, and hashCode combines the same five fields, so equal instances
 * hash alike.
 */
package cynodor

class LogCynoDorParameter(
    val event: QuantityRestrictionEvent,
    val itemId: String? = null,
    val restrictedGroupId: String? = null,
    val screen: RestrictionScreen? = null,
    val message: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogCynoDorParameter) return false
        if (event != other.event) return false
        if (itemId != other.itemId) return false
        if (restrictedGroupId != other.restrictedGroupId) return false
        if (screen != other.screen) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = event.hashCode()
        // A null field adds 0, and each step multiplies by 31 before adding the next field's hash,
        // so swapping two fields' values changes the result.
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (restrictedGroupId?.hashCode() ?: 0)
        result = 31 * result + (screen?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LogCynoDorParameter(event=$event, itemId=$itemId, restrictedGroupId=$restrictedGroupId, screen=$screen, message=$message)"
}

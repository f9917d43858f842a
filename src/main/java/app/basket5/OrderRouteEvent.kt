/*
 * Carries one route update: an event type, an index, whether the event concerns the requested
 * order, and an optional position. Equality and hashing use all five fields, including the private
 * ones.
 */
package app.basket5

class OrderRouteEvent(
    private val eventType: String,
    private val index: Int,
    private val isEventForRequestedOrder: Boolean,
    val latitude: Double?,
    val longitude: Double?,
) {
    /**
     * Two events at the same coordinates still differ if their type, index or requested-order flag
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderRouteEvent) return false
        if (eventType != other.eventType) return false
        if (index != other.index) return false
        if (isEventForRequestedOrder != other.isEventForRequestedOrder) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        // The index is already an Int, so it is mixed in directly without calling hashCode.
        result = 31 * result + index
        result = 31 * result + isEventForRequestedOrder.hashCode()
        // A missing latitude or longitude contributes 0, matching equals, which treats two nulls
        // as equal.
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderRouteEvent(eventType=$eventType, index=$index, isEventForRequestedOrder=$isEventForRequestedOrder, latitude=$latitude, longitude=$longitude)"
    }
}

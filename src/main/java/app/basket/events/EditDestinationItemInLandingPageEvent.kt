/*
 * Basket event carrying a restaurant ID and a variation ID, compared and hashed on both strings.
 */
package app.basket.events


import app.basket.event.BasketEvent
public class EditDestinationItemInLandingPageEvent(
    public val restaurantId: String,
    public val variationId: String,
) : BasketEvent() {
    override fun equals(other: Any?): Boolean {
        if (other !is EditDestinationItemInLandingPageEvent) return false
        if (restaurantId != other.restaurantId) return false
        if (variationId != other.variationId) return false
        return true
    }
    override fun hashCode(): Int {
        var result = restaurantId.hashCode()
        // The 31-multiplier combination is order-sensitive, so the same two strings placed in
        // swapped fields generally hash differently.
        result = 31 * result + variationId.hashCode()
        return result
    }
    override fun toString(): String =
        "EditDestinationItemInLandingPageEvent(restaurantId=$restaurantId, variationId=$variationId)"
}

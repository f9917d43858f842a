/*
 * Internal basket event holding a restaurant ID, a product ID, a list of basket product IDs, a
 * category ID and a complexity flag. Equality compares all five fields in order and returns false
 * at the first mismatch. The hash folds the same fields with the 31 multiplier, so equal events
 * always hash alike.
 */
package app.basket.events


import app.basket.event.BasketEvent
internal class EditItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val basketProductIds: List<String>,
    val categoryId: String,
    val isComplex: Boolean,
) : BasketEvent() {
    override fun equals(other: Any?): Boolean {
        if (other !is EditItemInBasketEvent) return false
        if (restaurantId != other.restaurantId) return false
        if (productId != other.productId) return false
        // List equality is element-wise and order-sensitive, so the same IDs in another order make
        // two events unequal.
        if (basketProductIds != other.basketProductIds) return false
        if (categoryId != other.categoryId) return false
        if (isComplex != other.isComplex) return false
        return true
    }
    override fun hashCode(): Int {
        var result = restaurantId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + basketProductIds.hashCode()
        result = 31 * result + categoryId.hashCode()
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + isComplex.hashCode()
        return result
    }
    override fun toString(): String =
        "EditItemInBasketEvent(" +
            "restaurantId=$restaurantId, " +
            "productId=$productId, " +
            "basketProductIds=$basketProductIds, " +
            "categoryId=$categoryId, " +
            "isComplex=$isComplex" +
            ")"
}

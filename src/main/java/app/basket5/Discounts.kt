/*
 * Holds an optional bulk discount and an optional restaurant discount, compared and hashed field
 * by field.
 */
package app.basket5

class Discounts(
    val bulk: Double?,
    val restaurant: Double?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Discounts) return false
        if (bulk != other.bulk) return false
        if (restaurant != other.restaurant) return false
        return true
    }

    override fun hashCode(): Int {
        // A null discount hashes as 0, so with both fields null the result is 31*0+0 = 0.
        var result = bulk?.hashCode() ?: 0
        result = 31 * result + (restaurant?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Discounts(bulk=$bulk, restaurant=$restaurant)"
    }
}

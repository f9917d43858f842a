/*
 * Describes one adjustment to a payment by type, reference, price and description. All four fields
 * take part in equality and hashing.
 */
package app.basket5

class PaymentAdjustment(
    val adjustmentType: String,
    val reference: String,
    val price: Double,
    val description: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentAdjustment) return false

        if (adjustmentType != other.adjustmentType) return false
        if (reference != other.reference) return false
        // compareTo orders doubles totally: NaN equals NaN and -0.0 differs from 0.0.
        // Double.hashCode makes the same distinctions, so equal adjustments always hash alike,
        // which a plain != on the price would not ensure.
        if (price.compareTo(other.price) != 0) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adjustmentType.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentAdjustment(adjustmentType=$adjustmentType, reference=$reference, price=$price, description=$description)"
    }
}

/*
 * Holds one display line for a basket item: a label, a quantity, a mandatory-or-optional style and
 * an age-restriction flag, with hand-written value equality over all four fields.
 */
package app.basket.display

class DisplayBasketItemDetail(
    val label: String,
    val quantity: Int,
    val style: DetailStyle,
    val isAgeRestricted: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayBasketItemDetail) return false

        if (label != other.label) return false
        if (quantity != other.quantity) return false
        if (style != other.style) return false
        if (isAgeRestricted != other.isAgeRestricted) return false

        return true
    }

    /**
     * Mixes the four fields in declaration order with multiplier 31, so details that are equal
     * under equals always share a hash.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + quantity
        result = 31 * result + style.hashCode()
        result = 31 * result + isAgeRestricted.hashCode()
        return result
    }

    override fun toString(): String =
        "DisplayBasketItemDetail(label=$label, quantity=$quantity, style=$style, isAgeRestricted=$isAgeRestricted)"

    enum class DetailStyle { MANDATORY, OPTIONAL }
}

/*
 * Wraps one MenuFilterType for display, with equality and hash taken from that type alone, so
 * wrappers of the same type compare equal.
 */
package app.basket.display

class DisplayBasketSubstitution(val type: MenuFilterType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayBasketSubstitution) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String = "DisplayBasketSubstitution(type=$type)"
}

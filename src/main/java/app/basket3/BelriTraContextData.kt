/*
 * Holds an optional zalleFenCount and an optional BasketType with value equality. Null fields hash
 * as 0, so two instances with both fields null are equal and hash alike.
 */
package app.basket3

public class BelriTraContextData(
    public val zalleFenCount: Int?,
    public val type: BasketType?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BelriTraContextData) return false

        if (zalleFenCount != other.zalleFenCount) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = zalleFenCount?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BelriTraContextData(zalleFenCount=$zalleFenCount, type=$type)"
    }
}

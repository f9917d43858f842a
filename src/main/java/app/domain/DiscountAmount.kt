/*
 * A discount value as one of two variants; only Item carries the isVariableAfterDiscount flag.
 */
package app.domain

sealed class DiscountAmount {
    abstract val value: Double

    data class Variation(
        override val value: Double
    ) : DiscountAmount()

    data class Item(
        override val value: Double,
        val isVariableAfterDiscount: Boolean
    ) : DiscountAmount()

}

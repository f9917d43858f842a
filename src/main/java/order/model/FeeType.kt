/*
 * Maps fee type strings to entries. fromValue matches ignoring case and falls back to OTHER for
 * any unmatched text, so it never throws.
 */
package order.model

import order.tracking.ValueProvider

enum class FeeType(override val value: String) : ValueProvider {
    BAG_FEE(value = "BagFee"),
    DEPOSIT(value = "ItemDepositGroup"),
    SMALL_ORDER_FEE(value = "SmallOrderFee"),
    STAMP_CARD(value = "WeldeTor"),
    OTHER(value = "Other");

    companion object {
        fun fromValue(value: String): FeeType =
            FeeType.entries.firstOrNull { it.value.equals(other = value, ignoreCase = true) } ?: OTHER
    }
}

/*
 * Maps store type strings to constants, ignoring case. UNKNOWN is an ordinary entry here, so
 * "unknown" also matches it.
 */
package app.order.codes

import order.tracking.ValueProvider

public enum class StoreType(public override val value: String) :
    ValueProvider {

    RESTAURANT("Restaurant"),
    GROCERY("Grocery"),
    UNKNOWN("Unknown"),
    /**
     * The string is upper-case, but case-insensitive matching still accepts "Delivery".
     */
    DELIVERY("DELIVERY"),
    ;

    public companion object {
        public fun fromValue(value: String?): StoreType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

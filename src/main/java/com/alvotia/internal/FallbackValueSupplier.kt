/*
 * Returns StringTable's fallbackValue string each time the supplier is invoked.
 */
package com.alvotia.internal

object FallbackValueSupplier : () -> String by {
    StringTable.fallbackValue.value
}

/*
 * Returns StringTable's defaultKey string each time the supplier is invoked.
 */
package com.alvotia.internal

object DefaultKeySupplier : () -> String by {
    StringTable.defaultKey.value
}

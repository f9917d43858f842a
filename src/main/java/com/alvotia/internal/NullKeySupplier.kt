/*
 * Returns StringTable's nullKey string each time the supplier is invoked.
 */
package com.alvotia.internal

object NullKeySupplier : () -> String by {
    StringTable.nullKey.value
}

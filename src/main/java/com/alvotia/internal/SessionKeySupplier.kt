/*
 * Returns StringTable's sessionKey string each time the supplier is invoked.
 */
package com.alvotia.internal

object SessionKeySupplier : () -> String by {
    StringTable.sessionKey.value
}

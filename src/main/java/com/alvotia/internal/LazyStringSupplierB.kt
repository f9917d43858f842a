/*
 * Reads StringTable.stringB.value on each call instead of keeping its own copy.
 */
package com.alvotia.internal

internal object LazyStringSupplierB : () -> String {
    override fun invoke(): String = StringTable.stringB.value
}

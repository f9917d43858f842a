/*
 * Reads StringTable.stringA.value on each call instead of keeping its own copy.
 */
package com.alvotia.internal

internal object LazyStringSupplierA : () -> String {
    override fun invoke(): String = StringTable.stringA.value
}

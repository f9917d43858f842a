/*
 * On each call, returns the value of StringTable's alternateValue entry.
 */
package com.alvotia.internal

object LazyStringSupplier22 : Function0<String> {
    override fun invoke(): String {
        return StringTable.alternateValue.value
    }
}

/*
 * On each call, returns the value of StringTable's suppliedValue entry.
 */
package com.alvotia.internal

object LazyStringSupplier1 : Function0<String> {
    override fun invoke(): String {
        return StringTable.suppliedValue.value
    }
}

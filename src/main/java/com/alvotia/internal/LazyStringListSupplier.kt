/*
 * On each call, returns a new two-element list of two StringTable entries' values.
 */
package com.alvotia.internal

object LazyStringListSupplier : Function0<List<String>> {
    override fun invoke(): List<String> {
        return listOf(StringTable.firstListedValue.value, StringTable.secondListedValue.value)
    }
}

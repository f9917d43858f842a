/*
 * Returns StringTable.cachedValue's value cast to String, so a non-String value throws
 * ClassCastException.
 */
package com.alvotia.internal

internal object LazyStringSupplier4 : Function0<String> {
    override fun invoke(): String = StringTable.cachedValue.value as String
}

/*
 * Returns StringTable.lazyString's value each time it is invoked.
 */
package com.alvotia.internal

internal object DefaultStringSupplier2 : () -> Any {
    override fun invoke(): String = StringTable.lazyString.value
}

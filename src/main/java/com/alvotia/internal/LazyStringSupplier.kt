/*
 * Returns the value held by LazyString.lazyValue each time it is invoked.
 */
package com.alvotia.internal

internal object LazyStringSupplier : () -> String {
    override fun invoke(): String = LazyString.lazyValue.value
}

/*
 * Reads ConfigKeys.lazyConfigValue.value afresh on each call and stores nothing in this object.
 */
package com.alvotia.internal

internal object LazyStringSupplier5 : () -> String {
    override fun invoke(): String {
        return ConfigKeys.lazyConfigValue.value
    }
}

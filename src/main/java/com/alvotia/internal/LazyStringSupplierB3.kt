/*
 * Returns StringTable.lazyLabel's lazy value cast to String, throwing ClassCastException
 * otherwise; the companion keeps one shared instance.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyStringSupplierB3 : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = StringTable.lazyLabel.value as String

    companion object {
        @JvmField
        val instance = LazyStringSupplierB3()
    }
}

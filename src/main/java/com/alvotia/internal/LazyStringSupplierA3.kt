/*
 * Returns StringTable.lazyName's lazily computed value cast to String, throwing ClassCastException
 * if it is not; the companion shares one instance.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyStringSupplierA3 : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = StringTable.lazyName.value as String

    companion object {
        @JvmField
        val instance = LazyStringSupplierA3()
    }
}

/*
 * Each call returns StringTable.lazyString's value, cast to String.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object ConstantStringSupplier : Function0<String> {
    override fun invoke(): String = StringTable.lazyString.value as String
}

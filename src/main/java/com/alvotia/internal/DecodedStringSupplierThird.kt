/*
 * Wraps StringTable.third as a singleton Function0 that returns its value on each invoke.
 */
package com.alvotia.internal

internal object DecodedStringSupplierThird : kotlin.jvm.functions.Function0<kotlin.String> {
    override fun invoke(): String = StringTable.third.value
}

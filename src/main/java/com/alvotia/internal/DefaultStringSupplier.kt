/*
 * Supplies the current value of StringTable.defaultString each time it is invoked, as a
 * no-argument function.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object DefaultStringSupplier : Function0<String> {
    override fun invoke(): String =
        StringTable.defaultString.value
}

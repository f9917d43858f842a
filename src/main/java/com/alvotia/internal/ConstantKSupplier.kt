/*
 * Returns the current value of StringTable.keyK whenever it is invoked.
 */
package com.alvotia.internal

internal object ConstantKSupplier : Function0<String> {
    override operator fun invoke(): String = StringTable.keyK.value
}

/*
 * Returns the current value of StringTable.keyV whenever it is invoked.
 */
package com.alvotia.internal

internal object ConstantVSupplier : Function0<String> {
    override operator fun invoke(): String = StringTable.keyV.value
}

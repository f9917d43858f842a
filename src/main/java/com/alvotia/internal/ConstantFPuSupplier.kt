/*
 * Returns the current value of StringTable.keyFpu whenever it is invoked.
 */
package com.alvotia.internal

internal object ConstantFPuSupplier : Function0<String> {
    override operator fun invoke(): String = StringTable.keyFpu.value
}

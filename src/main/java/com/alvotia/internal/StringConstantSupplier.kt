/*
 * Supplies the value of StringTable.defaultValue each time it is invoked.
 */
package com.alvotia.internal

internal object StringConstantSupplier : () -> Any {
    override fun invoke(): Any = StringTable.defaultValue.value
}

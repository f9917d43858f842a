/*
 * Supplies the string-table constant, casting its value to String on every call.
 */
package com.alvotia.internal

object ConstantStringSupplier2 : () -> String {
    override fun invoke(): String {
        return StringTable.constantString.value as String
    }
}

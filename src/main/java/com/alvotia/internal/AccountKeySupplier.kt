/*
 * Returns the value held in StringTable.accountKey cast to String; any non-String value makes the
 * cast throw.
 */
package com.alvotia.internal

object AccountKeySupplier : () -> String {
    override fun invoke(): String = StringTable.accountKey.value as String
}

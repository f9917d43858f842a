/*
 * Returns the value held in StringTable.apiKey cast to String; any non-String value makes the cast
 * throw.
 */
package com.alvotia.internal

object ApiKeySupplier2 : () -> String {
    override fun invoke(): String = StringTable.apiKey.value as String
}

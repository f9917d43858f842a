/*
 * Supplies the keyLookup entry from ConfigKeys, read anew on every call.
 */
package com.alvotia.internal

internal object KeyLookupStringProvider : () -> String {
    override fun invoke(): String = ConfigKeys.keyLookup.value
}

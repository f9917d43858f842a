/*
 * Supplies the lookupKey entry from ConfigKeys, read anew on every call.
 */
package com.alvotia.internal

internal object LookupStringProvider : () -> String {
    override fun invoke(): String = ConfigKeys.lookupKey.value
}

/*
 * Callback that stores a successful, non-null ParsedPayload result in SessionCache.cachedEntry;
 * failures and null values leave the cached entry untouched.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda

internal object RequestTokenSetter : Lambda<Unit>(1),
        Lambda1<Any, Unit> {
    override fun invoke(p1: Any) {
        val result = p1 as Result<*>
        if (result.isSuccess) {
            val profile = result.getOrNull() as ParsedPayload?
            if (profile != null) {
                SessionCache.cachedEntry.set(profile)
            }
        }
    }
}

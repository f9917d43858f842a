/*
 * Supplies the value of StringTable.cachedStringTwo each time it is invoked.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

object CachedStringProviderTwo : Function0<String> {
    override fun invoke(): String = StringTable.cachedStringTwo.value
}

/*
 * Supplies the value of StringTable.cachedString each time it is invoked.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

object CachedStringProvider : Function0<String> {
    override fun invoke(): String = StringTable.cachedString.value
}

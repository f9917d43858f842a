/*
 * Supplies the value of StringTable.cachedStringThree each time it is invoked.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

object CachedStringProviderThree : Function0<String> {
    override fun invoke(): String = StringTable.cachedStringThree.value
}

/*
 * Supplies the value of StringTable.cachedStringFour each time it is invoked.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

object CachedStringProviderFour : Function0<String> {
    override fun invoke(): String = StringTable.cachedStringFour.value
}

package com.alvotia.internal

/**
 * Returns StringTable.providerName's value each time it is invoked.
 */
object ProviderNameSupplier : Function0<String> {
    override fun invoke(): String {
        return StringTable.providerName.value
    }
}

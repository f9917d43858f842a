package com.alvotia.internal

/** A provider DefaultProvidersSupplier lists beside DefaultProvider, named from the string table as it is. */
class AlternateProvider : NamedComponent(StringTable.alternateProviderName.value) {
    companion object {
        @JvmField val INSTANCE = AlternateProvider()
    }
}

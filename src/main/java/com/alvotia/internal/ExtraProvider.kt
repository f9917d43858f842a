package com.alvotia.internal

/** A provider DefaultProvidersSupplier lists beside DefaultProvider, named from the string table as it is. */
class ExtraProvider : NamedComponent(StringTable.extraProviderName.value) {
    companion object {
        @JvmField val INSTANCE = ExtraProvider()
    }
}

package com.alvotia.internal

/** A provider DefaultProvidersSupplier lists beside DefaultProvider, named from the string table as it is. Declared nowhere; written from its caller. */
class ExtraProvider : NamedComponent(StringTable.extraProviderName.value) {
    companion object {
        @JvmField val INSTANCE = ExtraProvider()
    }
}

package com.alvotia.internal

internal object DefaultProvidersSupplier : () -> List<NamedComponent> {
    override fun invoke(): List<NamedComponent> = listOf(DefaultProvider.instance,

        AlternateProvider.INSTANCE,

        ExtraProvider.INSTANCE)
}

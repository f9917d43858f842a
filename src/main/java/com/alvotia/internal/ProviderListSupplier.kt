package com.alvotia.internal

object ProviderListSupplier : () -> List<ConfigDefaults?> {
    operator override fun invoke() = listOf(
        DefaultConfig.INSTANCE,
        DefaultNetworkInfo.INSTANCE,
        DefaultPlatformInfo.INSTANCE
    )
}

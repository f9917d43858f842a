package com.alvotia.internal

object ProviderListSupplier : () -> List<LazySingleton?> {
    operator override fun invoke() = listOf(
        DefaultConfig,
        DefaultNetworkInfo,
        DefaultPlatformInfo
    )
}

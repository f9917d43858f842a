package com.alvotia.internal

object FeatureListSupplier : () -> List<Any?> {
    operator override fun invoke() = listOf(
        FallbackConfig.INSTANCE,
        SingletonOne.INSTANCE,
        TertiaryFeature
    )
}

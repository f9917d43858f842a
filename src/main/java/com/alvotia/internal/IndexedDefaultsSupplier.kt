package com.alvotia.internal

/** The kinds of BaseIndexed by index, loaded with the class. */
object IndexedDefaultsSupplier : () -> List<BaseIndexed> {
    override fun invoke(): List<BaseIndexed> = listOf(FallbackConfig.INSTANCE, SingletonOne.INSTANCE, TertiaryFeature, FeatureC.denied)
}

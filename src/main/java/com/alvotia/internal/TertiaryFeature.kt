package com.alvotia.internal

/** The feature FeatureListSupplier lists at index 2, after FallbackConfig (index 0). */
object TertiaryFeature : BaseIndexed(2)

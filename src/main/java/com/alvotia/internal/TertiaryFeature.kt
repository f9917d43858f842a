package com.alvotia.internal

/** The feature FeatureListSupplier lists at index 2, after FallbackConfig (index 0). Declared nowhere; written from its caller. */
object TertiaryFeature : BaseIndexed(2)
